/*
 * Fetches the shipping status of one order and keeps the returned status entries in the public
 * shippingStatus list. getShippingStatus puts the order id into a fresh request object, turns it
 * into a parameter map, and issues the call through a Retrofit service. It records the
 * subscription under the API's URI so that a later call can drop it. The response handler parses
 * into that same request object, refreshes the list on success, shows a toast on error, and in
 * both cases hands the request object back to the caller.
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

import brarilia.protocol.EcShippingStatusGetApi;
import brarilia.protocol.SHIPPING_STATUS;

public class ShippingStatusModel extends BaseModel {


    /**
     * Replaced on every call. The handler reads this field rather than a local, so it works on
     * whichever request object was created most recently.
     */
    private EcShippingStatusGetApi mEcShippingStatusGetApi;
    /**
     * Cleared and refilled by each successful non-null response, so it holds only the statuses
     * from the latest one.
     */
    public ArrayList<SHIPPING_STATUS> shippingStatus = new ArrayList<>();


    public ShippingStatusModel(Context context) {
        super(context);
    }


    public void getShippingStatus(final HttpApiResponse httpApiResponse
            , String orderId, Dialog loadingDialog){

        this.mEcShippingStatusGetApi = new EcShippingStatusGetApi();
        this.mEcShippingStatusGetApi.request.order_id = orderId;
        this.mEcShippingStatusGetApi.httpApiResponse = httpApiResponse;

        Map<String, Object> maps = new HashMap<>();

        try {
            // If conversion throws, maps stays the empty map above and the call goes out without
            // the order id.
            maps = Utils.transformJsonToMap(this.mEcShippingStatusGetApi.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EcShippingStatusGetApi.EcShippingStatusGetService service = retrofit.create(EcShippingStatusGetApi.EcShippingStatusGetService.class);

        Observable<JSONObject> call = service.getEcShippingStatusGet(maps);

        // Drops any subscription saved earlier under this URI before a new one is made, so only
        // one status request is tracked at a time.
        subscriberCenter.unSubscribe(EcShippingStatusGetApi.apiURI);

        ProgressSubscriber<JSONObject> proSub = new ProgressSubscriber<JSONObject>(mContext) {

            @Override
            public void onNext(JSONObject result) {

                try {

                    // The error code is read before this result is decrypted and parsed.
                    if (ShippingStatusModel.this.getErrorCode() == 0){

                        if ( result != null ) {
                            JSONObject json = ShippingStatusModel.this.decryptData(result);
                            ShippingStatusModel.this.mEcShippingStatusGetApi.response.fromJson(json);
                            ShippingStatusModel.this.shippingStatus.clear();
                            ShippingStatusModel.this.shippingStatus.addAll(ShippingStatusModel.this.mEcShippingStatusGetApi.response.status);
                        }

                    }else {

                        if (result != null ){
                            JSONObject json = ShippingStatusModel.this.decryptData(result);
                            ShippingStatusModel.this.mEcShippingStatusGetApi.response.fromJson(json);
                        }

                        // When a result is present on the error path it is still parsed first, so
                        // the caller's object carries the server's response fields alongside the
                        // toast.
                        ShippingStatusModel.this.showToast(ShippingStatusModel.this.getErrorDesc());
                    }

                    // Runs on both the success and the error path. On success with a null result,
                    // shippingStatus keeps its previous contents.
                    ShippingStatusModel.this.mEcShippingStatusGetApi.httpApiResponse.OnHttpResponse( ShippingStatusModel.this.mEcShippingStatusGetApi );

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        CoreUtil.subscribe(call, proSub);

        subscriberCenter.saveSubscription(EcShippingStatusGetApi.apiURI, proSub);

    }


}
