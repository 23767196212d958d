/*
 * Sends a watch or unwatch request for one shop id. addShopFav and unShopFav take the same steps,
 * each with its own API object: put the shop id into the request, convert it to a parameter map,
 * and issue the Retrofit call. Each then saves the subscription under that API's URI after
 * dropping any earlier one. With a zero error code and a non-null result, the response is parsed
 * and the caller's callback receives the API object. With a nonzero code, only a toast with the
 * error description is shown and the callback is not called.
 */
package brarilia.model;

import android.app.Dialog;
import android.content.Context;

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

import brarilia.protocol.EcShopUnwatchApi;
import brarilia.protocol.EcShopWatchApi;
import brarilia.protocol.SHOP;

public class ShopFavModel extends BaseModel {

    /**
     * Replaced by each addShopFav call and read back by its response handler through this field.
     */
    private EcShopWatchApi mEcShopWatchApi;
    /**
     * Same role for unShopFav; it is kept apart so that a watch and an unwatch can be pending at
     * once.
     */
    private EcShopUnwatchApi mEcShopUnwatchApi;
    public ArrayList<SHOP> shops = new ArrayList<>();


    public ShopFavModel(Context context) {
        super(context);
    }


    public void addShopFav(final HttpApiResponse httpApiResponse
            , String shopId, Dialog loadingDialog){

        this.mEcShopWatchApi = new EcShopWatchApi();

        this.mEcShopWatchApi.request.shop = shopId;

        this.mEcShopWatchApi.httpApiResponse = httpApiResponse;

        Map<String, Object> maps = new HashMap<>();

        try {
            // A conversion failure leaves maps empty, so the request is sent without the shop id.
            maps = Utils.transformJsonToMap(this.mEcShopWatchApi.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EcShopWatchApi.EcShopWatchService service = retrofit.create(EcShopWatchApi.EcShopWatchService.class);

        Observable<JSONObject> call = service.getEcShopWatch(maps);

        // Only a subscription saved under the watch URI is dropped. A pending unwatch call is kept
        // because it uses its own key.
        subscriberCenter.unSubscribe(EcShopWatchApi.apiURI);

        ProgressSubscriber<JSONObject> proSub = new ProgressSubscriber<JSONObject>(mContext) {

            @Override
            public void onNext(JSONObject result) {

                try {

                    if (ShopFavModel.this.getErrorCode() == 0){

                        if ( result != null ) {
                            JSONObject json = ShopFavModel.this.decryptData(result);
                            ShopFavModel.this.mEcShopWatchApi.response.fromJson(json);
                            // The callback fires only here. A null result on the success path ends
                            // without notifying the caller.
                            ShopFavModel.this.mEcShopWatchApi.httpApiResponse.OnHttpResponse( ShopFavModel.this.mEcShopWatchApi );

                        }

                    }else {

                        // On the error path the response is not parsed and the callback is never
                        // invoked, so the caller gets no completion signal.
                        ShopFavModel.this.showToast(ShopFavModel.this.getErrorDesc());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        CoreUtil.subscribe(call, proSub);

        subscriberCenter.saveSubscription(EcShopWatchApi.apiURI, proSub);

    }


    public void unShopFav(final HttpApiResponse httpApiResponse
            , String shopId, Dialog loadingDialog){

        this.mEcShopUnwatchApi = new EcShopUnwatchApi();

        // The id is handled the same way as in addShopFav, but this request is keyed by the
        // unwatch URI.
        this.mEcShopUnwatchApi.request.shop = shopId;

        this.mEcShopUnwatchApi.httpApiResponse = httpApiResponse;

        Map<String, Object> maps = new HashMap<>();

        try {
            maps = Utils.transformJsonToMap(this.mEcShopUnwatchApi.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EcShopUnwatchApi.EcShopUnwatchService service = retrofit.create(EcShopUnwatchApi.EcShopUnwatchService.class);

        Observable<JSONObject> call = service.getEcShopUnwatch(maps);

        // Drops any earlier unwatch subscription so that this handler is the only one saved under
        // this key.
        subscriberCenter.unSubscribe(EcShopUnwatchApi.apiURI);

        ProgressSubscriber<JSONObject> proSub = new ProgressSubscriber<JSONObject>(mContext) {

            @Override
            public void onNext(JSONObject result) {

                try {

                    if (ShopFavModel.this.getErrorCode() == 0){

                        if ( result != null ) {
                            JSONObject json = ShopFavModel.this.decryptData(result);
                            ShopFavModel.this.mEcShopUnwatchApi.response.fromJson(json);

                            ShopFavModel.this.mEcShopUnwatchApi.httpApiResponse.OnHttpResponse( ShopFavModel.this.mEcShopUnwatchApi );
                        }

                    }else {

                        // As with adding, an error shows only a toast and does not call back.
                        ShopFavModel.this.showToast(ShopFavModel.this.getErrorDesc());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        CoreUtil.subscribe(call, proSub);

        subscriberCenter.saveSubscription(EcShopUnwatchApi.apiURI, proSub);

    }

}
