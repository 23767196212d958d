/*
 * Collects a suggestion and a phone number, checks that both are filled in, and posts them to the
 * submitSuggestion endpoint with OkGo. The reply is read as JSON. A msg of "0000" shows a success
 * toast and closes the screen, and any other msg is turned into a message by ErrorType.ErryType.
 * Each request carries the Tag constant so onDestroy can cancel one that is still pending.
 */
package com.garvoro.accompany.view.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvoro.accompany.R;
import com.garvoro.accompany.base.TopBarBaseActivity;
import com.garvoro.accompany.receiver.ErrorType;
import com.garvoro.accompany.utils.LogUtils;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：帮助与反馈
 */
public class HelperActivity extends TopBarBaseActivity {

    /**
     * Overwritten with the trimmed inputs on each submit tap; the empty defaults are never sent,
     * because the tap handler rejects empty values.
     */
    private String suggest = "";
    private String phone = "";
    @BindView(R.id.et_suggest)
    EditText et_suggest;
    @BindView(R.id.et_suggest_phone)
    EditText et_suggest_phone;

    @BindView(R.id.tv_suggest_submit)
    TextView tv_suggest_submit;

    /**
     * Used both as the request tag and in cancelTag; the two must match for the cancel to reach
     * the request.
     */
    private static final String Tag = "HelperActivity";

    @Override
    protected int getContentView() {
        return R.layout.activity_helper;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setTitle("帮助与反馈");
    }

    /**
     * Reached only through the tv_suggest_submit binding. The suggestion is checked before the
     * phone, so with both empty only the suggestion prompt appears, and the phone is not checked
     * beyond being non-empty after trim.
     */
    @Override
    @OnClick({R.id.tv_suggest_submit})
    protected void initListener(View view) {
        switch (view.getId()) {
            case R.id.tv_suggest_submit:
                //点击确认
                suggest = et_suggest.getText().toString().trim();
                phone = et_suggest_phone.getText().toString().trim();
                if (suggest.equals("")) {
                    shortToast("请输入您的建议");
                } else if (phone.equals("")) {
                    shortToast("请输入您的手机机号");
                } else {
                    submitSuccess(phone, suggest);
                }
                break;
        }
    }

    /**
     * Phone and content are sent as form parameters of a POST. execute returns at once, and the
     * outcome arrives later in onSuccess or onError.
     */
    private void submitSuccess(String phone, String content) {
        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("phone", phone);
        mMap.put("content", content);
        // No cached response is used, so onSuccess only runs after the server has replied.
        // The tag lets onDestroy cancel this request.
        PostRequest<String> postRequest = OkGo.<String>post("https://api.accompany.example/system/control/submitSuggestion")
                .params(mMap)
                .cacheMode(CacheMode.NO_CACHE)
                .tag(Tag);
        postRequest
                .execute(new StringCallback() {
                             //联网成功到了解析项目bean的时候只需要在onSuccess()方法中取出里面的数据

                             @Override
                             public void onSuccess(Response<String> response) {
                                 LogUtils.e("----OKGoTag----", "msg" + response.body().toString());
                                 try {
                                     // A body that is not valid JSON, or has no msg, throws
                                     // JSONException. It is only printed, so the user gets no
                                     // toast and the screen stays open.
                                     JSONObject mJsonObject = JSONObjectInstrumentation.init(response.body());
                                     String msg = mJsonObject.getString("msg");
                                     LogUtils.e("----OKGoTag----", "msg" + msg);
                                     // msg is compared as text, so only the exact string 0000
                                     // counts as success.
                                     if (msg.equals("0000")) {
                                         shortToast("反馈成功");
                                         finish();
                                     } else {
                                         shortToast(ErrorType.ErryType(String.valueOf(msg)));
                                     }

                                 } catch (JSONException e) {
                                     e.printStackTrace();
                                 }
                             }

                             // Network or server failures are only logged; no toast is shown, and
                             // the user can tap submit again.
                             @Override
                             public void onError(Response<String> response) {
                                 super.onError(response);
                                 LogUtils.e("----OKGoTag--Error--", "response" + response);
                             }
                         }
                );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still pending under Tag once the screen is destroyed.
        OkGo.getInstance().cancelTag(Tag);
    }


}
