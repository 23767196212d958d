/*
 * Loads one product's details by id into the public product field and reports through the caller's
 * HttpApiResponse. info builds the request, turns its JSON into a parameter map and calls
 * unSubscribe for the API URI. It then subscribes with a NormalSubscriber when dialog is null, or
 * a ProgressSubscriber otherwise, and saves the subscriber under that URI. Both handlers do the
 * same work: on a zero error code the response is decrypted, parsed and stored before the
 * callback. On any other code product is set to null, the callback still runs, and a toast shows
 * the error.
 */
package brarilia.model;

import android.app.Dialog;
import android.content.Context;

import foundation.helper.Utils;
import foundation.network.wrapper.HttpApiResponse;

import java.util.HashMap;
import java.util.Map;

import network.retrofit.CoreUtil;
import network.retrofit.NormalSubscriber;
import network.retrofit.ProgressSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

import brarilia.protocol.EcProductGetApi;
import brarilia.protocol.PRODUCT;

/**
 * 获取商品详情的model层代理.
 * <p>
 */
public class ProductInfoModel extends BaseModel {

    /**
     * Null after a request that returned a nonzero error code, so code reading it from the
     * callback needs a null check.
     */
    public PRODUCT product;
    /**
     * Replaced on each call and read by the subscriber at response time, so an overlapping call
     * changes which object gets filled and reported.
     */
    private EcProductGetApi mEcProductGetApi;//商品详情返回模型

    public ProductInfoModel(Context context) {
        super(context);
    }

    /**
     * 商品详情
     */
    public void info(HttpApiResponse businessResponse, String productId, Dialog dialog) {
        //初始化API请求
        mEcProductGetApi = new EcProductGetApi();
        // The id is copied into the request as given, with no null or empty check here.
        mEcProductGetApi.request.product = productId;
        mEcProductGetApi.httpApiResponse = businessResponse;
        //初始化请求参数
        Map<String, Object> params = new HashMap<>();
        try {
            // On JSONException params stays the empty map and the request is sent without the
            // product id.
            params = Utils.transformJsonToMap(mEcProductGetApi.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EcProductGetApi.EcProductGetService apiService = retrofit.create(EcProductGetApi.EcProductGetService.class);
        Observable<JSONObject> observable = apiService.getEcProductGet(params);
        //防止重复请求
        subscriberCenter.unSubscribe(EcProductGetApi.apiURI);
        // The dialog only selects which subscriber class is used; the object itself is not passed
        // on.
        if (dialog == null) {
            //异步请求模式
            NormalSubscriber subscriber = new NormalSubscriber<JSONObject>(mContext) {
                @Override
                public void onNext(JSONObject jsonObject) {
                    try {
                        // Unlike the list models, both outcomes reach the callback, so the caller
                        // must tell them apart through product.
                        if (getErrorCode() == 0) { //错误代码为0,表示请求成功
                            //JSON对象
                            if (jsonObject != null) { //解析返回数值
                                jsonObject = decryptData(jsonObject);
                                mEcProductGetApi.response.fromJson(jsonObject);
                                //请求成功后刷新商品数据
                                product = mEcProductGetApi.response.product;
                                //回调API调用界面
                                mEcProductGetApi.httpApiResponse.OnHttpResponse(mEcProductGetApi);
                            }
                        } else {//可能服务器有数据返回,这里可以添加异常后的处理逻辑
                            // Cleared before the callback so the caller sees the failure as a null
                            // product; the response object is not parsed on this path.
                            product = null;
                            mEcProductGetApi.httpApiResponse.OnHttpResponse(mEcProductGetApi);
                            ProductInfoModel.this.showToast(getErrorDesc());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            CoreUtil.subscribe(observable, subscriber);
            subscriberCenter.saveSubscription(EcProductGetApi.apiURI, subscriber);
        } else {
            //异步请求模式
            ProgressSubscriber subscriber = new ProgressSubscriber<JSONObject>(mContext) {
                // Same handling as the NormalSubscriber branch above; only the subscriber class
                // differs.
                @Override
                public void onNext(JSONObject jsonObject) {
                    try {
                        if (getErrorCode() == 0) { //错误代码为0,表示请求成功
                            //JSON对象
                            if (jsonObject != null) { //解析返回数值
                                jsonObject = decryptData(jsonObject);
                                mEcProductGetApi.response.fromJson(jsonObject);
                                //请求成功后刷新商品数据
                                product = mEcProductGetApi.response.product;
                                //回调API调用界面
                                mEcProductGetApi.httpApiResponse.OnHttpResponse(mEcProductGetApi);
                            }
                        } else {//可能服务器有数据返回,这里可以添加异常后的处理逻辑
                            product = null;
                            mEcProductGetApi.httpApiResponse.OnHttpResponse(mEcProductGetApi);
                            ProductInfoModel.this.showToast(getErrorDesc());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            CoreUtil.subscribe(observable, subscriber);
            // Saved under the same key as the other branch, so the next info call unsubscribes it
            // whichever subscriber class was used.
            subscriberCenter.saveSubscription(EcProductGetApi.apiURI, subscriber);

        }
    }


}
