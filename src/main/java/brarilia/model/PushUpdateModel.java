/*
 * Sends the push id stored under "object_id" in the USER_DATA shared preferences to the server as
 * device_id. pushUpade reads the id, turns the request into a form map, posts it through a
 * Retrofit service and saves the subscriber under EcPushUpdateApi.apiURI. A reply that arrives
 * with a zero error code and a non-null result goes through decryptData into the api's response,
 * and the api is then passed to the caller's callback.
 */
package brarilia.model;

import android.content.Context;

import appcore.api.push.EcPushUpdateApi;
import appcore.utility.UserAppConst;

import foundation.helper.Utils;
import foundation.network.wrapper.HttpApiResponse;

import java.util.HashMap;
import java.util.Map;

import network.retrofit.CoreUtil;
import network.retrofit.NormalSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * Tells the shop server this device's push id (the push installation's "object_id").
 */
public class PushUpdateModel extends BaseModel {

    private EcPushUpdateApi mEcPushUpdateApi;

    public PushUpdateModel(Context context) {
        super(context);
    }

    public void pushUpade(final HttpApiResponse httpApiResponse) {

        this.mEcPushUpdateApi = new EcPushUpdateApi();

        // getString returns null when nothing has been stored under "object_id", so device_id is
        // null until a push id has been saved.
        this.mEcPushUpdateApi.request.device_id = mContext.getSharedPreferences(UserAppConst.USER_DATA, Context.MODE_PRIVATE)
                .getString("object_id", null);

        this.mEcPushUpdateApi.httpApiResponse = httpApiResponse;

        Map<String, Object> maps = new HashMap<>();

        try {
            // A JSONException here leaves maps empty, and the request is still sent.
            maps = Utils.transformJsonToMap(this.mEcPushUpdateApi.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EcPushUpdateApi.EcPushUpdateService service = retrofit.create(EcPushUpdateApi.EcPushUpdateService.class);

        Observable<JSONObject> call = service.getEcPushUpdate(maps);

        // The earlier subscription under this URI is passed to unSubscribe before the new one is
        // saved under the same key.
        subscriberCenter.unSubscribe(EcPushUpdateApi.apiURI);

        NormalSubscriber<JSONObject> proSub = new NormalSubscriber<JSONObject>(mContext) {

            @Override
            public void onNext(JSONObject result) {

                try {

                    // A non-zero error code shows its description as a toast and skips the
                    // callback; a null result also skips it.
                    if (PushUpdateModel.this.getErrorCode() == 0) {

                        if (result != null) {
                            JSONObject json = PushUpdateModel.this.decryptData(result);
                            PushUpdateModel.this.mEcPushUpdateApi.response.fromJson(json);

                            PushUpdateModel.this.mEcPushUpdateApi.httpApiResponse.OnHttpResponse(PushUpdateModel.this.mEcPushUpdateApi);
                        }

                    } else {

                        PushUpdateModel.this.showToast(PushUpdateModel.this.getErrorDesc());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        CoreUtil.subscribe(call, proSub);

        subscriberCenter.saveSubscription(EcPushUpdateApi.apiURI, proSub);

    }

}
