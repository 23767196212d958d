/*
 * Fetches the list of reasons a user can give for cancelling an order and keeps it in the public
 * reasons field for the caller to read once notified. getCancelReason sends the request's JSON
 * fields as parameters through a NormalSubscriber, so no progress indicator is shown. It then
 * decrypts and parses the reply, points reasons at the parsed list, and calls the caller's
 * HttpApiResponse. Only the latest subscription is kept in subscriberCenter under the API's URI.
 */
package brarilia.model;

import android.content.Context;

import foundation.helper.Utils;
import foundation.network.wrapper.HttpApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import network.retrofit.CoreUtil;
import network.retrofit.NormalSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

import brarilia.protocol.EcOrderReasonListApi;
import brarilia.protocol.ORDER_CANCEL_REASON;

public class OrderCancelReasonListModel extends BaseModel {
    private EcOrderReasonListApi mEcOrderReasonListApi;
    /**
     * Starts empty. Each successful reply replaces this reference rather than refilling the list,
     * so a reference taken earlier keeps pointing at the old list.
     */
    public ArrayList<ORDER_CANCEL_REASON> reasons = new ArrayList<>();


    public OrderCancelReasonListModel(Context ctx){
        super(ctx);
    }

    public void getCancelReason(final HttpApiResponse businessResponse){
        mEcOrderReasonListApi = new EcOrderReasonListApi();
        mEcOrderReasonListApi.httpApiResponse = businessResponse;
        Map<String, Object> params = new HashMap<>();
        try {
            // On JSONException params stays empty and the request still goes out without fields.
            params = Utils.transformJsonToMap(mEcOrderReasonListApi.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EcOrderReasonListApi.EcOrderReasonListService orderReasonListService = retrofit.create(EcOrderReasonListApi.EcOrderReasonListService.class);
        Observable<JSONObject> orderReasonList = orderReasonListService.getEcOrderReasonList(params);
        // Clears whatever is stored under this URI so that the key refers only to the subscriber
        // saved below.
        subscriberCenter.unSubscribe(EcOrderReasonListApi.apiURI);
        NormalSubscriber<JSONObject> subscriber = new NormalSubscriber<JSONObject>(mContext) {
            @Override
            public void onNext(JSONObject jsonObject) {
                try {
                    if(getErrorCode() == 0){
                        if(jsonObject != null) {
                            JSONObject jsonData = decryptData(jsonObject);
                            mEcOrderReasonListApi.response.fromJson(jsonData);
                            // Set before the callback so that the listener can read the new
                            // reasons from this model.
                            reasons = mEcOrderReasonListApi.response.reasons;
                            mEcOrderReasonListApi.httpApiResponse.OnHttpResponse(mEcOrderReasonListApi);
                        }
                    }else{
                        // A non-zero error code shows a toast and leaves reasons unchanged.
                        showToast(getErrorDesc());
                    }
                } catch (JSONException e) {
                    // Parse errors are only printed: no toast and no callback.
                    e.printStackTrace();
                }
            }
        };
        CoreUtil.subscribe(orderReasonList,subscriber);
        subscriberCenter.saveSubscription(EcOrderReasonListApi.apiURI,subscriber);


    }
}
