/*
 * Fetches one shop's details by id and exposes the parsed shop in the public shop field. The
 * request is converted to a parameter map and sent through a Retrofit service. Its subscription is
 * saved under the API URI after any earlier one is dropped. On success with a non-null result the
 * shop is stored and the callback receives the API object; an error code only shows a toast.
 */
package brarilia.model;

import android.content.Context;

import foundation.helper.Utils;
import foundation.network.wrapper.HttpApiResponse;

import java.util.HashMap;
import java.util.Map;

import network.retrofit.CoreUtil;
import network.retrofit.NormalSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

import brarilia.protocol.EcShopGetApi;
import brarilia.protocol.SHOP;

public class ShopInfoModel extends BaseModel {

    private EcShopGetApi mEcShopGetApi;
    /**
     * Null until the first successful response, then replaced, not merged, by each later one.
     */
    public SHOP shop = null;

    public ShopInfoModel(Context context) {
        super(context);
    }


    public void getShopInfo(final HttpApiResponse httpApiResponse
            , String shopId){

        this.mEcShopGetApi = new EcShopGetApi();

        this.mEcShopGetApi.request.shop = shopId;

        this.mEcShopGetApi.httpApiResponse = httpApiResponse;

        Map<String, Object> maps = new HashMap<>();

        try {
            // If conversion throws, maps stays empty and the shop id is not sent.
            maps = Utils.transformJsonToMap(this.mEcShopGetApi.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EcShopGetApi.EcShopGetService service = retrofit.create(EcShopGetApi.EcShopGetService.class);

        Observable<JSONObject> call = service.getEcShopGet(maps);

        // Dropping the earlier subscription before saving this one leaves one pending lookup under
        // this key.
        subscriberCenter.unSubscribe(EcShopGetApi.apiURI);

        NormalSubscriber<JSONObject> proSub = new NormalSubscriber<JSONObject>(mContext) {

            @Override
            public void onNext(JSONObject result) {

                try {

                    if (ShopInfoModel.this.getErrorCode() == 0){

                        if ( result != null ) {
                            JSONObject json = ShopInfoModel.this.decryptData(result);
                            ShopInfoModel.this.mEcShopGetApi.response.fromJson(json);
                            ShopInfoModel.this.shop = ShopInfoModel.this.mEcShopGetApi.response.shop;
                            // Runs after shop is assigned so the callback can read the new value.
                            // A null result or an error code skips it.
                            ShopInfoModel.this.mEcShopGetApi.httpApiResponse.OnHttpResponse( ShopInfoModel.this.mEcShopGetApi );
                        }

                    }else {

                        ShopInfoModel.this.showToast(ShopInfoModel.this.getErrorDesc());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        CoreUtil.subscribe(call, proSub);

        subscriberCenter.saveSubscription(EcShopGetApi.apiURI, proSub);

    }


}
