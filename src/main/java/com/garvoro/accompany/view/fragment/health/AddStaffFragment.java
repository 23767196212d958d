/*
 * Shows the members tied to the stored scale device and opens the member form, either empty or
 * with a tapped member. initData registers with EventBus, creates the backing list and starts
 * findScaleMember. findScaleMember posts the stored "Mac" value with the login key and appends the
 * parsed members to dataBeanList. It then notifies the adapter that layoutInit built over that
 * same list. A RefreshMsg carrying 1 clears the list and fetches it again. onDestroy drops the
 * EventBus registration so events stop reaching this fragment.
 */
package com.garvoro.accompany.view.fragment.health;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvoro.accompany.R;
import com.garvoro.accompany.adapter.ScaleListAdapter;
import com.garvoro.accompany.base.FragmentContainerActivity;
import com.garvoro.accompany.base.TopBarBaseFragment;
import com.garvoro.accompany.model.bean.ScaleBean;
import com.garvoro.accompany.model.eventbus.RefreshMsg;
import com.garvoro.accompany.utils.JSONUtils;
import com.garvoro.accompany.utils.LogUtils;
import com.garvoro.accompany.utils.ShareMgr;
import com.garvoro.accompany.view.activity.health.NewStaffInformationActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddStaffFragment extends TopBarBaseFragment {


    @BindView(R.id.rl_add_staff)
    RelativeLayout rl_add_staff;
    @BindView(R.id.lv_add_staff)
    ListView lv_add_staff;
    /**
     * Backs the adapter built in layoutInit. findScaleMember only appends to it, so every refresh
     * must clear it first, as doEvent does, or rows would repeat.
     */
    List<ScaleBean.DataBean> dataBeanList;
    ScaleListAdapter scaleListAdapter;

    /**
     * Opens this fragment inside FragmentContainerActivity with no arguments.
     */
    public static void lunch(FragmentActivity from) {
        FragmentContainerActivity.launch(from, AddStaffFragment.class, null);
    }

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_add_staff;
    }

    @Override
    protected void initData() {
        super.initData();
        //注册eventbus
        EventBus.getDefault().register(this);
        // The list is created before the first fetch starts, so the reply always has a list to
        // append to.
        dataBeanList = new ArrayList<>();
        findScaleMember();
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setTitle("添加成员");
        initBack();
        scaleListAdapter = new ScaleListAdapter(dataBeanList, getActivity());
        lv_add_staff.setAdapter(scaleListAdapter);

    }

    @Override
    @OnClick(R.id.rl_add_staff)
    protected void initListener(View view) {
        super.initListener(view);
        // Clicks on the add-member row arrive here. The form is started with no extras, unlike the
        // list-item path below.
        switch (view.getId()) {
            //添加成员
            case R.id.rl_add_staff:
                Intent intent = new Intent(getActivity(), NewStaffInformationActivity.class);
                startActivity(intent);
                break;
        }

        //listview点击事件
        lv_add_staff.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped member goes into a Bundle as a Parcelable, and that Bundle is stored
                // under the same "UserRecordId" key. The receiving activity must therefore unwrap
                // two levels. This listener is installed again each time initListener runs.
                Bundle bundle = new Bundle();
                bundle.putParcelable("UserRecordId", dataBeanList.get(position));
                Intent intent = new Intent(getActivity(), NewStaffInformationActivity.class);
                intent.putExtra("UserRecordId", bundle);
                startActivity(intent);
            }
        });

    }

    //根据mac地址查询成员列表
    private void findScaleMember() {
        // The stored "Mac" value is sent as deviceId and the login key goes in a header. With
        // REQUEST_FAILED_READ_CACHE a failed request falls back to a cached response. tag(this)
        // labels the request with this fragment so it can be cancelled by tag.
        String externalLoginKey = ShareMgr.getExternalLoginKey();
        String deviceId = ShareMgr.getMessage("Mac");
        LogUtils.e("WithYou", deviceId);
        //获取成员列表
        OkGo.<String>post("https://api.healthapp.example/system/control/findScaleMember")
                .headers("externalLoginKey", externalLoginKey)
                .params("deviceId", deviceId)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The body is parsed once for the null check and again for use. A reply
                        // with an empty data list leaves both the list and the adapter untouched.
                        if (JSONUtils.parseJSON(getActivity(), response.body(), ScaleBean.class) != null) {
                            ScaleBean scaleBean = JSONUtils.parseJSON(getActivity(), response.body(), ScaleBean.class);
                            //绑定磅秤成员数据
                            if (scaleBean.getData().size() > 0) {
                                dataBeanList.addAll(scaleBean.getData());
                                scaleListAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    //订阅方法，当接收到事件的时候，会调用该方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEvent(RefreshMsg msg) {
        // Only a msg value of 1 causes a reload. The list is cleared and the adapter notified at
        // once, so old rows disappear before the new request completes.
        if (msg.msg == 1) {
            dataBeanList.clear();
            scaleListAdapter.notifyDataSetChanged();
            findScaleMember();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData. Without it EventBus would keep a reference to
        // this fragment and deliver events after it is destroyed.
        EventBus.getDefault().unregister(this);
    }


}
