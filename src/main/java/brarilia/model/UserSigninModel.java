/*
 * Signs a user in with a username and password. signin fills the request, posts it as form fields
 * through Retrofit with a ProgressSubscriber, and keeps that subscriber in subscriberCenter keyed
 * by EcAuthSigninApi.apiURI. On a successful reply the JSON from decryptData fills the response.
 * Its user goes into the public field, and the token and the user's JSON text go to SESSION before
 * the caller's callback runs.
 */
package brarilia.model;

import android.app.Dialog;
import android.content.Context;

import brarilia.SESSION;
import brarilia.protocol.EcAuthSigninApi;
import brarilia.protocol.USER;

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
 * Signs in to the shop server; the token and the user are kept in SESSION for the calls after.
 */
public class UserSigninModel extends BaseModel {

    private EcAuthSigninApi mEcAuthSigninApi;
    /**
     * Set only by a successful sign-in reply; it stays null until then.
     */
    public USER user;

    public UserSigninModel(Context context) {
        super(context);
    }

    public void signin(final HttpApiResponse httpApiResponse, String username, String password, Dialog loadingDialog) {

        this.mEcAuthSigninApi = new EcAuthSigninApi();

        this.mEcAuthSigninApi.request.username = username;
        this.mEcAuthSigninApi.request.password = password;

        this.mEcAuthSigninApi.httpApiResponse = httpApiResponse;

        Map<String, Object> maps = new HashMap<>();

        try {
            // The form fields come from the request's JSON, so a null username or password is left
            // out, because JSONObject.put with a null value removes the key.
            maps = Utils.transformJsonToMap(this.mEcAuthSigninApi.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EcAuthSigninApi.EcAuthSigninService service = retrofit.create(EcAuthSigninApi.EcAuthSigninService.class);

        Observable<JSONObject> call = service.getEcAuthSignin(maps);

        // The earlier subscription under this URI is passed to unSubscribe before this call's
        // subscriber is saved under the same key.
        subscriberCenter.unSubscribe(EcAuthSigninApi.apiURI);

        ProgressSubscriber<JSONObject> proSub = new ProgressSubscriber<JSONObject>(mContext) {

            @Override
            public void onNext(JSONObject result) {

                try {

                    // Success means the base model's error code is zero; otherwise only a toast
                    // with its description is shown.
                    if (UserSigninModel.this.getErrorCode() == 0) {

                        if (result != null) {
                            JSONObject json = UserSigninModel.this.decryptData(result);
                            UserSigninModel.this.mEcAuthSigninApi.response.fromJson(json);
                            UserSigninModel.this.user = UserSigninModel.this.mEcAuthSigninApi.response.user;
                            // SESSION is written before the callback, so code run from
                            // OnHttpResponse already sees the new token and user.
                            SESSION.getInstance().setToken(UserSigninModel.this.mEcAuthSigninApi.response.token);
                            SESSION.getInstance().setUserInfo(UserSigninModel.this.user.toJson().toString());

                            UserSigninModel.this.mEcAuthSigninApi.httpApiResponse.OnHttpResponse(UserSigninModel.this.mEcAuthSigninApi);
                        }

                    } else {

                        UserSigninModel.this.showToast(UserSigninModel.this.getErrorDesc());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        CoreUtil.subscribe(call, proSub);

        subscriberCenter.saveSubscription(EcAuthSigninApi.apiURI, proSub);

    }

}
