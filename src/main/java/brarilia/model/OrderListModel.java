/*
 * Loads a user's orders, filtered by a status code, into the shared orders list one page of
 * pagerNum at a time. getOrders asks for page 1 and replaces the list's contents. getMoreOrders
 * works out the next page from how many orders are already held and appends to the list, so it
 * relies on getOrders having run first with the same status. Both send the request JSON through a
 * NormalSubscriber, decrypt the reply and then call the caller's HttpApiResponse. Both register
 * under the same URI key, so starting either one drops the other's stored subscription.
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

import brarilia.protocol.EcOrderListApi;
import brarilia.protocol.ORDER;

public class OrderListModel extends BaseModel {

    private EcOrderListApi mEcOrderListApi;
    /**
     * The same list instance is used for the life of the model and is only cleared and refilled,
     * so references held by callers see each update.
     */
    public ArrayList<ORDER> orders = new ArrayList<>();
    /**
     * Sent as per_page and also used as the divisor when working out the next page number.
     */
    private int pagerNum = 10;

    public OrderListModel(Context ctx){
        super(ctx);
    }

    /**
     * Starts a fresh listing at page 1. The status value is passed through unchanged.
     */
    public void getOrders(final HttpApiResponse businessResponse, int status){
        mEcOrderListApi = new EcOrderListApi();
        mEcOrderListApi.request.status = status ;
        mEcOrderListApi.httpApiResponse = businessResponse;
        mEcOrderListApi.request.page = 1;
        mEcOrderListApi.request.per_page = pagerNum;
        Map<String,Object> params = new HashMap<>();
        try {
            // If toJson throws, params stays empty and the request is still sent.
            params = Utils.transformJsonToMap(mEcOrderListApi.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EcOrderListApi.EcOrderListService orderListService = retrofit.create(EcOrderListApi.EcOrderListService.class);
        Observable<JSONObject> ecOrderList = orderListService.getEcOrderList(params);
        // Clears any stored list subscription, including one started by getMoreOrders.
        subscriberCenter.unSubscribe(EcOrderListApi.apiURI);
        NormalSubscriber<JSONObject> subscriber = new NormalSubscriber<JSONObject>(mContext) {
            @Override
            public void onNext(JSONObject jsonObject) {
                try {
                    if(getErrorCode() == 0){
                        if(jsonObject != null) {
                            JSONObject jsonData = decryptData(jsonObject);
                            mEcOrderListApi.response.fromJson(jsonData);
                            // Clears the list before adding so that a reload replaces the old
                            // contents instead of stacking on them.
                            orders.clear();
                            orders.addAll(mEcOrderListApi.response.orders);
                            mEcOrderListApi.httpApiResponse.OnHttpResponse(mEcOrderListApi);
                        }
                    }else{
                        // A non-zero code shows a toast and leaves orders as they were.
                        showToast(getErrorDesc());
                    }
                } catch (JSONException e) {
                    // Parse errors are only printed; there is no toast and no callback.
                    e.printStackTrace();
                }
            }
        };
        CoreUtil.subscribe(ecOrderList,subscriber);
        subscriberCenter.saveSubscription(EcOrderListApi.apiURI,subscriber);


    }

    /**
     * Fetches the page after those already held and appends it. The status should match the one
     * used for the current list.
     */
    public void getMoreOrders(final HttpApiResponse businessResponse, int status){
        mEcOrderListApi = new EcOrderListApi();
        mEcOrderListApi.request.status = status ;
        // Integer division of the count held. For example, 20 orders with pagerNum 10 gives 20 /
        // 10 + 1 = 3, and an empty list gives page 1.
        mEcOrderListApi.request.page = orders.size() / pagerNum + 1;
        mEcOrderListApi.request.per_page = pagerNum;
        mEcOrderListApi.httpApiResponse = businessResponse;
        Map<String,Object> params = new HashMap<>();
        try {
            params = Utils.transformJsonToMap(mEcOrderListApi.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EcOrderListApi.EcOrderListService orderListService = retrofit.create(EcOrderListApi.EcOrderListService.class);
        Observable<JSONObject> ecOrderList = orderListService.getEcOrderList(params);
        subscriberCenter.unSubscribe(EcOrderListApi.apiURI);
        NormalSubscriber<JSONObject> subscriber = new NormalSubscriber<JSONObject>(mContext) {
            @Override
            public void onNext(JSONObject jsonObject) {
                try {
                    if(getErrorCode() == 0){
                        if(jsonObject != null) {
                            JSONObject jsonData = decryptData(jsonObject);
                            mEcOrderListApi.response.fromJson(jsonData);
                            // Appends without clearing and without checking for duplicates.
                            orders.addAll(mEcOrderListApi.response.orders);
                            mEcOrderListApi.httpApiResponse.OnHttpResponse(mEcOrderListApi);
                        }
                    }else{
                        // On a non-zero code nothing is appended and a toast is shown.
                        showToast(getErrorDesc());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        CoreUtil.subscribe(ecOrderList,subscriber);
        subscriberCenter.saveSubscription(EcOrderListApi.apiURI,subscriber);


    }
}
