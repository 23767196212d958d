/*
 * Sends a password change with the new and the old password. modifyPwd fills the request, turns it
 * into a form map and posts it through Retrofit with a ProgressSubscriber saved under
 * EcUserPasswordUpdateApi.apiURI. A successful, non-null reply goes through decryptData into the
 * response, and the api is handed to the caller's callback. Nothing is written to SESSION.
 */
package brarilia.model;

import android.app.Dialog;
import android.content.Context;

import brarilia.protocol.EcUserPasswordUpdateApi;

import foundation.helper.Utils;
import foundation.network.wrapper.HttpApiResponse;

import java.util.HashMap;
import java.util.Map;

import network.retrofit.CoreUtil;
import network.retrofit.ProgressSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * Changes the signed-in user's password on the shop server.
 */
public class UserUpdatePasswordModel extends BaseModel {

    private EcUserPasswordUpdateApi mEcUserPasswordUpdateApi;

    public UserUpdatePasswordModel(Context context) {
        super(context);
    }

    /**
     * The new password comes first and the old one second; swapping them at a call site sends each
     * one in the other's field.
     */
    public void modifyPwd(final HttpApiResponse httpApiResponse, String newPassword, String oldPassword, Dialog loadingDialog) {

        this.mEcUserPasswordUpdateApi = new EcUserPasswordUpdateApi();

        this.mEcUserPasswordUpdateApi.request.password = newPassword;
        this.mEcUserPasswordUpdateApi.request.old_password = oldPassword;

        this.mEcUserPasswordUpdateApi.httpApiResponse = httpApiResponse;

        Map<String, Object> maps = new HashMap<>();

        try {
            // If toJson throws, the trace is printed and the request is sent with the empty map.
            maps = Utils.transformJsonToMap(this.mEcUserPasswordUpdateApi.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EcUserPasswordUpdateApi.EcUserPasswordUpdateService service = retrofit.create(EcUserPasswordUpdateApi.EcUserPasswordUpdateService.class);

        Observable<JSONObject> call = service.getEcUserPasswordUpdate(maps);

        // The earlier subscription under this URI is passed to unSubscribe before the new one is
        // saved under the same key.
        subscriberCenter.unSubscribe(EcUserPasswordUpdateApi.apiURI);

        ProgressSubscriber<JSONObject> proSub = new ProgressSubscriber<JSONObject>(mContext) {

            @Override
            public void onNext(JSONObject result) {

                try {

                    // A non-zero error code shows its description as a toast and skips the
                    // callback; a null result skips it as well.
                    if (UserUpdatePasswordModel.this.getErrorCode() == 0) {

                        if (result != null) {
                            JSONObject json = UserUpdatePasswordModel.this.decryptData(result);
                            UserUpdatePasswordModel.this.mEcUserPasswordUpdateApi.response.fromJson(json);

                            UserUpdatePasswordModel.this.mEcUserPasswordUpdateApi.httpApiResponse.OnHttpResponse(UserUpdatePasswordModel.this.mEcUserPasswordUpdateApi);
                        }

                    } else {

                        UserUpdatePasswordModel.this.showToast(UserUpdatePasswordModel.this.getErrorDesc());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        CoreUtil.subscribe(call, proSub);

        subscriberCenter.saveSubscription(EcUserPasswordUpdateApi.apiURI, proSub);

    }

}
