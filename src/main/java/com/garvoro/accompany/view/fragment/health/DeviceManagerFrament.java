/*
 * Device-management screen with a titled top bar and back action, an entry that opens
 * BodyReportActivity, and a delete action for the device stored under "Mac". Delete posts the
 * stored value to a removal endpoint. On a success code it clears the stored value and closes the
 * activity; otherwise it shows a failure toast. With no stored device, delete just closes the
 * activity.
 */
package com.garvoro.accompany.view.fragment.health;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvoro.accompany.R;
import com.garvoro.accompany.base.FragmentContainerActivity;
import com.garvoro.accompany.base.TopBarBaseFragment;
import com.garvoro.accompany.utils.LogUtils;
import com.garvoro.accompany.utils.ShareMgr;
import com.garvoro.accompany.view.activity.health.BodyReportActivity;
import com.garvoro.accompany.widgets.ArrowTextView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备管理
 */

public class DeviceManagerFrament extends TopBarBaseFragment {
    /**
     * Opens this fragment inside FragmentContainerActivity with no arguments.
     */
    public static void lunch(FragmentActivity activity){
        FragmentContainerActivity.launch(activity,DeviceManagerFrament.class,null);
    }
    @Override
    protected int inflateContentView() {
        return R.layout.fragment_device_manager;
    }
    @BindView(R.id.at_delete)
    ArrowTextView at_delete;

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setTitle("设备管理");
        initBack();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @BindView(R.id.rl_my_tizhi)
     RelativeLayout rl_my_tizhi;//我的体脂秤
    @Override
    @OnClick({R.id.rl_my_tizhi,R.id.at_delete})
    protected void initListener(View view) {
        super.initListener(view);
        switch (view.getId()){
            case R.id.at_delete:
                // An empty stored Mac means there is nothing to remove, so the activity closes
                // without sending a request.
                if(!ShareMgr.getMessage("Mac").equals("")){
                    deleteDevice(ShareMgr.getMessage("Mac"));
                }else {
                    getActivity().finish();
                }

                break;
            case R.id.rl_my_tizhi:
                Intent intent = new Intent(getActivity(),BodyReportActivity.class);
                startActivity(intent);
                break;
        }

    }

    //移除设备
    private void deleteDevice(String deviceId) {
        // The login key goes in a header and the device id as a form parameter. NO_CACHE sends
        // every delete to the network and never answers from a cached reply.
        String externalLoginKey = ShareMgr.getExternalLoginKey();
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", deviceId);
        OkGo.<String>post("https://api.example/interface/control/removeDevice")
                .headers("externalLoginKey", externalLoginKey)
                .cacheMode(CacheMode.NO_CACHE)
                .params(map)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e("WithYou", "删除设备" + response.body());
                        try {
                            // A body that is not JSON, or that has no msg key, throws
                            // JSONException and is reported as a failure.
                            JSONObject jsonObject = new JSONObject(response.body());
                            String msg = jsonObject.getString("msg");
                            // Only msg "0000" counts as success. Any other code shows a failure
                            // message and keeps the stored "Mac".
                            if (msg.equals("0000")) {
                                showShortToast("删除体脂秤成功");
                                // Mac is cleared before finish, so a reopened screen finds no
                                // device and delete just closes it.
                                ShareMgr.clearMESSAGE("Mac");
                                getActivity().finish();
                            } else {
                                showShortToast("删除体脂秤失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showShortToast("删除体脂秤失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network failure leaves the stored Mac unchanged, so the delete can be
                        // retried.
                        Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
