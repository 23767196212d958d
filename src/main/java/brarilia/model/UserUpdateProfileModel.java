/*
 * Sends a profile change and keeps the user the server returns. updateUserProfile fills the
 * request, turns it into form fields and posts it through Retrofit with a ProgressSubscriber saved
 * under EcUserProfileUpdateApi.apiURI. On a successful reply the JSON from decryptData fills the
 * response. The returned user goes to the public field and to SESSION as JSON text, and then the
 * caller's callback runs.
 */
package brarilia.model;

import android.app.Dialog;
import android.content.Context;

import brarilia.SESSION;
import brarilia.protocol.EcUserProfileUpdateApi;
import brarilia.protocol.USER;
import brarilia.protocol.USER_VALUE;

import foundation.helper.Utils;
import foundation.network.wrapper.HttpApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import network.retrofit.CoreUtil;
import network.retrofit.ProgressSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * Changes the signed-in user's profile on the shop server; the changed user is kept in SESSION.
 */
public class UserUpdateProfileModel extends BaseModel {

    private EcUserProfileUpdateApi mEcUserProfileUpdateApi;
    /**
     * Holds the user from the latest successful reply; it is null before the first one.
     */
    public USER user;

    public UserUpdateProfileModel(Context context) {
        super(context);
    }

    /** A null avatar_url or values leaves that part of the profile as it is. */
    public void updateUserProfile(final HttpApiResponse httpApiResponse, int gender, String nickname,
                                  String avatar_url, ArrayList<USER_VALUE> values, Dialog loadingDialog) {

        this.mEcUserProfileUpdateApi = new EcUserProfileUpdateApi();

        this.mEcUserProfileUpdateApi.request.gender = gender;
        this.mEcUserProfileUpdateApi.request.nickname = nickname;
        // Assigned even when null, unlike values, where a null argument keeps the list the request
        // already holds.
        this.mEcUserProfileUpdateApi.request.avatar_url = avatar_url;
        if (values != null) {
            this.mEcUserProfileUpdateApi.request.values = values;
        }

        this.mEcUserProfileUpdateApi.httpApiResponse = httpApiResponse;

        Map<String, Object> maps = new HashMap<>();

        try {
            // If toJson throws, the trace is printed and the request is sent with the empty map.
            maps = Utils.transformJsonToMap(this.mEcUserProfileUpdateApi.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EcUserProfileUpdateApi.EcUserProfileUpdateService service = retrofit.create(EcUserProfileUpdateApi.EcUserProfileUpdateService.class);

        Observable<JSONObject> call = service.getEcUserProfileUpdate(maps);

        // The earlier subscription under this URI is passed to unSubscribe before this call's
        // subscriber is saved under the same key.
        subscriberCenter.unSubscribe(EcUserProfileUpdateApi.apiURI);

        ProgressSubscriber<JSONObject> proSub = new ProgressSubscriber<JSONObject>(mContext) {

            @Override
            public void onNext(JSONObject result) {

                try {

                    // A non-zero error code shows its description as a toast and skips the
                    // callback; a null result also skips it.
                    if (UserUpdateProfileModel.this.getErrorCode() == 0) {

                        if (result != null) {
                            JSONObject json = UserUpdateProfileModel.this.decryptData(result);
                            UserUpdateProfileModel.this.mEcUserProfileUpdateApi.response.fromJson(json);
                            UserUpdateProfileModel.this.user = UserUpdateProfileModel.this.mEcUserProfileUpdateApi.response.user;
                            // SESSION gets the updated user before the callback, so code in
                            // OnHttpResponse that reads SESSION sees the new profile.
                            SESSION.getInstance().setUserInfo(UserUpdateProfileModel.this.user.toJson().toString());

                            UserUpdateProfileModel.this.mEcUserProfileUpdateApi.httpApiResponse.OnHttpResponse(UserUpdateProfileModel.this.mEcUserProfileUpdateApi);
                        }

                    } else {

                        UserUpdateProfileModel.this.showToast(UserUpdateProfileModel.this.getErrorDesc());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        CoreUtil.subscribe(call, proSub);

        subscriberCenter.saveSubscription(EcUserProfileUpdateApi.apiURI, proSub);

    }

}
