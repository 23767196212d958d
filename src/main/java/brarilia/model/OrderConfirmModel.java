/*
 * Sends an order id to the confirm endpoint, stores the order returned in the reply, and then
 * notifies the caller's HttpApiResponse. getOrderConfirm builds a new EcOrderConfirmApi, turns its
 * request JSON into parameters and subscribes with a ProgressSubscriber. On a zero error code and
 * a non-null body it decrypts the reply, parses it, and copies the order into the public field.
 * The subscription replaces any earlier one saved in subscriberCenter under the API's URI.
 */
package brarilia.model;

import android.app.Dialog;
import android.content.Context;

import foundation.helper.Utils;
import foundation.network.wrapper.HttpApiResponse;

import java.util.HashMap;
import java.util.Map;

import network.retrofit.CoreUtil;
import network.retrofit.ProgressSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

import brarilia.protocol.EcOrderConfirmApi;
import brarilia.protocol.ORDER;

public class OrderConfirmModel extends BaseModel{
    private EcOrderConfirmApi mEcOrderConfirmApi;
    /**
     * Null until the first successful reply, then overwritten by each later one.
     */
    public ORDER order ;


    public OrderConfirmModel(Context ctx){
        super(ctx);
    }

    public void getOrderConfirm(final HttpApiResponse businessResponse, String orderId ,Dialog dialog){
        mEcOrderConfirmApi = new EcOrderConfirmApi();
        mEcOrderConfirmApi.request.order = orderId ;
        mEcOrderConfirmApi.httpApiResponse = businessResponse;
        Map<String,Object> params = new HashMap<>();
        try {
            // If toJson throws, the empty map from above is sent.
            params = Utils.transformJsonToMap(mEcOrderConfirmApi.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EcOrderConfirmApi.EcOrderConfirmService orderCostService = retrofit.create(EcOrderConfirmApi.EcOrderConfirmService.class);
        Observable<JSONObject> ecOrderConfirm = orderCostService.getEcOrderConfirm(params);
        // Drops the subscription held under this URI so that only the new one is saved under it.
        subscriberCenter.unSubscribe(EcOrderConfirmApi.apiURI);
        ProgressSubscriber<JSONObject> subscriber = new ProgressSubscriber<JSONObject>(mContext) {
            @Override
            public void onNext(JSONObject jsonObject) {
                try {
                    if(getErrorCode() == 0){
                        if(jsonObject != null) {
                            JSONObject jsonData = decryptData(jsonObject);
                            mEcOrderConfirmApi.response.fromJson(jsonData);
                            // Assigned before the callback so that the listener sees the confirmed
                            // order.
                            order = mEcOrderConfirmApi.response.order;
                            mEcOrderConfirmApi.httpApiResponse.OnHttpResponse(mEcOrderConfirmApi);
                        }
                    }else{
                        // Non-zero codes show the server's description and do not touch order.
                        showToast(getErrorDesc());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse errors print the trace, show the message as a toast, and skip the
                    // callback.
                    showToast(e.getMessage());
                }
            }
        };
        CoreUtil.subscribe(ecOrderConfirm,subscriber);
        subscriberCenter.saveSubscription(EcOrderConfirmApi.apiURI, subscriber);
    }


}
