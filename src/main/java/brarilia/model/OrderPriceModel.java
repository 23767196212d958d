/*
 * Asks the server to price an order that has not been placed yet, and stores the result in
 * order_price. The inputs are a shop, an optional consignee, shipping vendor, cash gift and
 * coupon, a score string, and the product list. getOrderPrice copies only the ids of the objects
 * passed in, turns the request JSON into parameters, and picks a progress or plain subscriber
 * depending on whether a dialog was given. Both subscribers decrypt and parse the reply, set
 * order_price, and then call the caller's HttpApiResponse. The subscription is saved under the
 * API's URI after any earlier one is cleared.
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
import network.retrofit.NormalSubscriber;
import network.retrofit.ProgressSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

import brarilia.protocol.CASHGIFT;
import brarilia.protocol.CONSIGNEE;
import brarilia.protocol.COUPON;
import brarilia.protocol.EcOrderPriceApi;
import brarilia.protocol.ORDER_PRICE;
import brarilia.protocol.ORDER_PRODUCT;
import brarilia.protocol.SHIPPING_VENDOR;

public class OrderPriceModel extends BaseModel{


    private EcOrderPriceApi mEcOrderPriceApi;
    /**
     * Null until a price reply succeeds, then overwritten by each later one.
     */
    public ORDER_PRICE order_price;
    public OrderPriceModel(Context ctx){
        super(ctx);
    }

    /**
     * score must not be null, and the products list is sent as given. The dialog argument only
     * decides which subscriber type is used.
     */
    public void getOrderPrice(final HttpApiResponse businessResponse, String shop, CONSIGNEE consignee, SHIPPING_VENDOR shipping, CASHGIFT cashgift, COUPON coupon, String score, ArrayList<ORDER_PRODUCT> products, Dialog dialog){
        mEcOrderPriceApi = new EcOrderPriceApi();
        mEcOrderPriceApi.request.shop = shop ;
        // A null consignee, shipping vendor, cash gift or coupon leaves that request field at its
        // default, so it is left out or sent as that default by toJson.
        if (consignee !=null){
            mEcOrderPriceApi.request.consignee = consignee.id ;
        }
        if (shipping != null){
            mEcOrderPriceApi.request.shipping = shipping.id ;
        }
        // An empty string sends no score. A non-empty one must be a decimal integer, for example
        // "120" becomes 120. Otherwise Integer.parseInt throws NumberFormatException before any
        // request is made.
        if (score.length()> 0){
            mEcOrderPriceApi.request.score = Integer.parseInt(score);
        }
        if (cashgift != null){
            mEcOrderPriceApi.request.cashgift = cashgift.id ;
        }
        if (coupon != null){
            mEcOrderPriceApi.request.coupon = coupon.id ;
        }

        // Stores the list reference. It is serialized when toJson runs below.
        mEcOrderPriceApi.request.order_product = products;

        mEcOrderPriceApi.httpApiResponse = businessResponse;
        Map<String,Object> params = new HashMap<>();
        try {
            // If toJson throws, the empty map is sent.
            params = Utils.transformJsonToMap(mEcOrderPriceApi.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EcOrderPriceApi.EcOrderPriceService orderCostService = retrofit.create(EcOrderPriceApi.EcOrderPriceService.class);
        Observable<JSONObject> ecOrderPrice = orderCostService.getEcOrderPrice(params);
        // Clears any stored price subscription so that rapid repeated pricing keeps only the
        // newest subscriber under this key.
        subscriberCenter.unSubscribe(EcOrderPriceApi.apiURI);
        // Show a progress indicator only when a dialog was passed in
        if (dialog !=null){
            ProgressSubscriber<JSONObject> subscriber = new ProgressSubscriber<JSONObject>(mContext) {
                @Override
                public void onNext(JSONObject jsonObject) {
                    try {
                        if(getErrorCode() == 0){
                            if(jsonObject != null) {
                                JSONObject jsonData = decryptData(jsonObject);
                                mEcOrderPriceApi.response.fromJson(jsonData);
                                // Set before the callback so that the listener can read the new
                                // totals from the model.
                                order_price = mEcOrderPriceApi.response.order_price;
                                mEcOrderPriceApi.httpApiResponse.OnHttpResponse(mEcOrderPriceApi);
                            }
                        }else{
                            // A non-zero code shows a toast and keeps the previous order_price.
                            showToast(getErrorDesc());
                        }
                    } catch (JSONException e) {
                        // Parse errors are only printed, with no callback.
                        e.printStackTrace();
                    }
                }
            };
            CoreUtil.subscribe(ecOrderPrice,subscriber);
            subscriberCenter.saveSubscription(EcOrderPriceApi.apiURI,subscriber);
        }else{
            // Same handling as the branch above; only the subscriber type differs.
            NormalSubscriber<JSONObject> subscriber = new NormalSubscriber<JSONObject>(mContext) {
                @Override
                public void onNext(JSONObject jsonObject) {
                    try {
                        if(getErrorCode() == 0){
                            if(jsonObject != null) {
                                JSONObject jsonData = decryptData(jsonObject);
                                mEcOrderPriceApi.response.fromJson(jsonData);
                                order_price = mEcOrderPriceApi.response.order_price;
                                mEcOrderPriceApi.httpApiResponse.OnHttpResponse(mEcOrderPriceApi);
                            }
                        }else{
                            showToast(getErrorDesc());
                        }
                    } catch (JSONException e) {
                        // As in the progress branch, parse errors are printed and the caller is
                        // not notified.
                        e.printStackTrace();
                    }
                }
            };
            CoreUtil.subscribe(ecOrderPrice,subscriber);
            subscriberCenter.saveSubscription(EcOrderPriceApi.apiURI,subscriber);
        }

    }


}
