/*
 * Requests an access code by sending appid, secret and code through a Retrofit client built for
 * this call, then hands the raw JSON reply to the caller. The reply is not decrypted or checked
 * for an error code. It is stored in mJson, and the HttpApiResponse passed in is notified with the
 * EcWxloginApi wrapper, so the caller reads the result from mJson on this model.
 */
package brarilia.model;

import android.content.Context;

import foundation.helper.LogUtil;
import foundation.network.wrapper.HttpApiResponse;

import network.retrofit.CoreUtil;
import network.retrofit.HttpSubscriberCenter;
import network.retrofit.JsonConverterFactory;
import network.retrofit.ProgressSubscriber;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;

import brarilia.protocol.EcWxloginApi;

public class WXLoginModel extends BaseModel{

    public WXLoginModel(Context context) {
        super(context);
    }

    private EcWxloginApi mEcWxloginApi;
    /**
     * Holds the last non-null reply and is overwritten on each successful call.
     */
    public  JSONObject mJson;

    public void getAccessCode(HttpApiResponse response,String appid,String secret,String code){
        mEcWxloginApi = new EcWxloginApi();
        mEcWxloginApi.httpApiResponse = response;


        // Built on every call with its own base URL and the client from getWxHttpClient, instead
        // of the inherited retrofit that the withdraw models use.
        Retrofit wxRetrofit = new Retrofit.Builder()
                .baseUrl("https://api.weixin.qq.com/")
                .addConverterFactory(JsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(getWxHttpClient(mContext))
                .build();

        // A fresh HttpSubscriberCenter replaces the inherited one, and this subscription is never
        // saved in it.
        subscriberCenter = new HttpSubscriberCenter();
        EcWxloginApi.EcWxloginService EcAdminLoginService = wxRetrofit.create(EcWxloginApi.EcWxloginService.class);
        Observable<JSONObject> observable = EcAdminLoginService.getEcWxlogin(appid,secret,code);
        ProgressSubscriber<JSONObject> subscriber = new ProgressSubscriber<JSONObject>(mContext){

            @Override
            public void onNext(JSONObject json) {
                LogUtil.output("123123123123123123");
                // A null reply leaves mJson unchanged, and the caller is not notified.
                if(json != null){
                    mJson = json;
                    mEcWxloginApi.httpApiResponse.OnHttpResponse(mEcWxloginApi);
                }
            }
        };
        CoreUtil.subscribe(observable,subscriber);

    }







}
