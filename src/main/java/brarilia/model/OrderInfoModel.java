/*
 * Loads the details of one order by id into the public order field and then notifies the caller's
 * HttpApiResponse. getOrderDetail builds a new EcOrderGetApi request, turns its JSON into
 * parameters and subscribes with a ProgressSubscriber. The reply is decrypted and parsed only when
 * the error code is zero and the body is not null. The subscription is saved in subscriberCenter
 * under the API's URI after any earlier one is cleared.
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

import brarilia.protocol.EcOrderGetApi;
import brarilia.protocol.ORDER;

public class OrderInfoModel extends BaseModel {
    /**
     * Null until a detail reply succeeds, and replaced by each later one.
     */
    public ORDER order ;

    private EcOrderGetApi mEcOrderGetApi;

    public OrderInfoModel(Context ctx){
        super(ctx);
    }

    public void getOrderDetail(final HttpApiResponse businessResponse, String orderId,Dialog dialog){
        mEcOrderGetApi = new EcOrderGetApi();
        mEcOrderGetApi.request.order = orderId ;
        mEcOrderGetApi.httpApiResponse = businessResponse;
        Map<String,Object> params = new HashMap<>();
        try {
            // A JSONException here leaves params empty, and the request is sent anyway.
            params = Utils.transformJsonToMap(mEcOrderGetApi.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EcOrderGetApi.EcOrderGetService orderDetailService = retrofit.create(EcOrderGetApi.EcOrderGetService.class);
        Observable<JSONObject> ecOrderGet = orderDetailService.getEcOrderGet(params);
        subscriberCenter.unSubscribe(EcOrderGetApi.apiURI);
        ProgressSubscriber<JSONObject> subscriber = new ProgressSubscriber<JSONObject>(mContext) {
            @Override
            public void onNext(JSONObject jsonObject) {
                try {
                    if(getErrorCode() == 0){
                        if(jsonObject != null) {
                            JSONObject jsonData = decryptData(jsonObject);
                            mEcOrderGetApi.response.fromJson(jsonData);
                            // Stored before the callback so that the listener can read it from
                            // this model.
                            order = mEcOrderGetApi.response.order;
                            mEcOrderGetApi.httpApiResponse.OnHttpResponse(mEcOrderGetApi);
                        }
                    }else{
                        // A non-zero code shows a toast, and order keeps its previous value.
                        showToast(getErrorDesc());
                    }
                } catch (JSONException e) {
                    // Parse errors are only printed, and the caller gets no callback.
                    e.printStackTrace();
                }
            }
        };
        CoreUtil.subscribe(ecOrderGet,subscriber);
        subscriberCenter.saveSubscription(EcOrderGetApi.apiURI, subscriber);
    }
}
