/*
 * Sends a request to cancel one order, with a reason, and passes the parsed reply to the caller's
 * HttpApiResponse. cancelOrder fills a new EcOrderCancelApi request, turns its JSON into a
 * parameter map, gets the service from the inherited retrofit instance and subscribes with a
 * ProgressSubscriber. The reply is decrypted with the inherited decryptData before it is parsed.
 * The subscription is stored in subscriberCenter under the API's URI.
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

import brarilia.protocol.EcOrderCancelApi;
import brarilia.protocol.ORDER;

public class OrderCancelModel extends BaseModel {
    private EcOrderCancelApi mEcOrderCancelApi;
    public ORDER order ;

    public OrderCancelModel(Context ctx){
        super(ctx);
    }

    public void cancelOrder(final HttpApiResponse businessResponse, String orderId, String reason,Dialog dialog){
        // The object is built fresh on each call, but the callback reads this field when the reply
        // arrives, so it uses the object from the most recent call.
        mEcOrderCancelApi = new EcOrderCancelApi();
        mEcOrderCancelApi.request.order = orderId ;
        mEcOrderCancelApi.request.reason = reason ;
        mEcOrderCancelApi.httpApiResponse = businessResponse;
        Map<String,Object> params = new HashMap<>();
        try {
            // If toJson throws, the error is only printed and params stays the empty map above, so
            // the request is still sent with no fields.
            params = Utils.transformJsonToMap(mEcOrderCancelApi.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EcOrderCancelApi.EcOrderCancelService orderCancelService = retrofit.create(EcOrderCancelApi.EcOrderCancelService.class);
        Observable<JSONObject> ecOrderCancel = orderCancelService.getEcOrderCancel(params);
        // Clears anything registered under this URI before the new subscriber is saved under the
        // same key at the end.
        subscriberCenter.unSubscribe(EcOrderCancelApi.apiURI);
        ProgressSubscriber<JSONObject> subscriber = new ProgressSubscriber<JSONObject>(mContext) {
            @Override
            public void onNext(JSONObject jsonObject) {
                try {
                    // A non-zero code shows its description as a toast and skips the callback. A
                    // null body with code 0 also skips it, so the caller is never notified.
                    if(getErrorCode() == 0){
                        if(jsonObject != null) {
                            JSONObject jsonData = decryptData(jsonObject);
                            mEcOrderCancelApi.response.fromJson(jsonData);
                            mEcOrderCancelApi.httpApiResponse.OnHttpResponse(mEcOrderCancelApi);
                        }
                    }else{
                        showToast(getErrorDesc());
                    }
                } catch (JSONException e) {
                    // Parse failures are printed and their message is also shown as a toast, and
                    // the callback is not called.
                    e.printStackTrace();
                    showToast(e.getMessage());
                }
            }
        };
        CoreUtil.subscribe(ecOrderCancel,subscriber);
        subscriberCenter.saveSubscription(EcOrderCancelApi.apiURI, subscriber);
    }
}
