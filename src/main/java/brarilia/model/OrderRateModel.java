/*
 * Submits the reviews for one order, together with an anonymity flag, and notifies the caller's
 * HttpApiResponse once the reply has been parsed. getOrderRates fills a new EcOrderReviewApi
 * request with the order id, the review list and the flag, turns its JSON into parameters, and
 * subscribes with a ProgressSubscriber. On a zero error code and a non-null body it decrypts and
 * parses the reply into the API's response object. Nothing from the reply is kept on the model.
 * The subscription is saved in subscriberCenter under the API's URI.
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

import brarilia.protocol.EcOrderReviewApi;
import brarilia.protocol.ORDER_REVIEW;

public class OrderRateModel extends BaseModel {

    private EcOrderReviewApi mEcOrderReviewApi;


    public OrderRateModel(Context ctx){
        super(ctx);
    }

    public void getOrderRates(final HttpApiResponse businessResponse, String order, ArrayList<ORDER_REVIEW> review,int is_anonymous,Dialog dialog){
        // A new request object on each call. The callback reads this field when the reply arrives.
        mEcOrderReviewApi = new EcOrderReviewApi();
        // The list reference is stored, and its contents are serialized by toJson below.
        mEcOrderReviewApi.request.review = review ;
        mEcOrderReviewApi.request.order = order ;
        mEcOrderReviewApi.httpApiResponse = businessResponse;
        // The integer flag is sent as given.
        mEcOrderReviewApi.request.is_anonymous = is_anonymous;
        Map<String,Object> params = new HashMap<>();
        try {
            params = Utils.transformJsonToMap(mEcOrderReviewApi.request.toJson());
        } catch (JSONException e) {
            // A JSONException leaves params empty, and the request is still sent.
            e.printStackTrace();
        }
        EcOrderReviewApi.EcOrderReviewService orderReviewService = retrofit.create(EcOrderReviewApi.EcOrderReviewService.class);
        Observable<JSONObject> ecOrderReview = orderReviewService.getEcOrderReview(params);
        // Removes any earlier review subscription stored under this URI before the new one is
        // saved.
        subscriberCenter.unSubscribe(EcOrderReviewApi.apiURI);
        ProgressSubscriber<JSONObject> subscriber = new ProgressSubscriber<JSONObject>(mContext) {
            @Override
            public void onNext(JSONObject jsonObject) {
                try {
                    if(getErrorCode() == 0){
                        if(jsonObject != null) {
                            JSONObject jsonData = decryptData(jsonObject);
                            mEcOrderReviewApi.response.fromJson(jsonData);
                            // The caller reads the parsed reply from the API object passed in
                            // here.
                            mEcOrderReviewApi.httpApiResponse.OnHttpResponse(mEcOrderReviewApi);
                        }
                    }else{
                        // A non-zero code shows the server's description and skips the callback.
                        showToast(getErrorDesc());
                    }
                } catch (JSONException e) {
                    // Parse errors are only printed, so the caller receives no callback.
                    e.printStackTrace();
                }
            }
        };
        CoreUtil.subscribe(ecOrderReview,subscriber);
        subscriberCenter.saveSubscription(EcOrderReviewApi.apiURI, subscriber);
    }

}
