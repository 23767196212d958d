/*
 * Fetches the app config from the server and stores it in AppDataCenter. getConfigInfo builds a
 * new EcConfigGetApi, turns its request into a form map, sends it through a Retrofit service and
 * saves the subscriber in subscriberCenter under EcConfigGetApi.apiURI. When a reply arrives,
 * onNext passes it through decryptData, fills the api's response, stores that response and then
 * hands the api to the caller's callback.
 */
package brarilia.model;

import android.content.Context;

import appcore.api.config.EcConfigGetApi;
import appcore.model.AppDataCenter;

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
 * Loads the app's config (service ids and features) and keeps it in AppDataCenter.
 */
public class ConfigInfoModel extends BaseModel {

    /**
     * Replaced on each call, and onNext reads it through the outer instance, so a reply to an
     * earlier call works on the newest api object.
     */
    private EcConfigGetApi mEcConfigGetApi;

    public ConfigInfoModel(Context context) {
        super(context);
    }

    public void getConfigInfo(final HttpApiResponse httpApiResponse) {

        this.mEcConfigGetApi = new EcConfigGetApi();

        this.mEcConfigGetApi.httpApiResponse = httpApiResponse;

        Map<String, Object> maps = new HashMap<>();

        try {
            // If toJson throws, the trace is printed and the request still goes out with the empty
            // map.
            maps = Utils.transformJsonToMap(this.mEcConfigGetApi.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EcConfigGetApi.EcConfigGetService service = retrofit.create(EcConfigGetApi.EcConfigGetService.class);

        Observable<JSONObject> call = service.getEcConfigGet(maps);

        // The entry an earlier call saved under this URI goes to unSubscribe before this call's
        // subscriber is saved under the same key.
        subscriberCenter.unSubscribe(EcConfigGetApi.apiURI);

        NormalSubscriber<JSONObject> proSub = new NormalSubscriber<JSONObject>(mContext) {

            @Override
            public void onNext(JSONObject result) {

                try {

                    // A zero error code from the base model means success; any other value only
                    // shows its description as a toast and skips the callback.
                    if (ConfigInfoModel.this.getErrorCode() == 0) {

                        if (result != null) {
                            JSONObject json = ConfigInfoModel.this.decryptData(result);
                            ConfigInfoModel.this.mEcConfigGetApi.response.fromJson(json);
                            // Stored before the callback runs, so code in OnHttpResponse can
                            // already read the new config from AppDataCenter.
                            AppDataCenter.getInstance().setConfig(ConfigInfoModel.this.mEcConfigGetApi.response);

                            ConfigInfoModel.this.mEcConfigGetApi.httpApiResponse.OnHttpResponse(ConfigInfoModel.this.mEcConfigGetApi);
                        }

                    } else {

                        ConfigInfoModel.this.showToast(ConfigInfoModel.this.getErrorDesc());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        CoreUtil.subscribe(call, proSub);

        subscriberCenter.saveSubscription(EcConfigGetApi.apiURI, proSub);

    }

}
