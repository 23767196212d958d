/*
 * Loads the details of one withdrawal by id and exposes the parsed WITHDRAW in the public withdraw
 * field. It follows the same path as the other withdraw models: the request becomes JSON, then a
 * parameter map, and is sent through the inherited retrofit. The reply goes through an error-code
 * check, decryption and parsing before the caller's HttpApiResponse is notified. It uses
 * NormalSubscriber rather than ProgressSubscriber.
 */
package brarilia.model;

import android.content.Context;

import foundation.helper.Utils;
import foundation.network.wrapper.HttpApiResponse;

import java.util.HashMap;
import java.util.Map;

import network.retrofit.CoreUtil;
import network.retrofit.NormalSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

import brarilia.protocol.EcWithdrawInfoApi;
import brarilia.protocol.WITHDRAW;

public class WithdrawInfoModel extends BaseModel {
    /**
     * Set only after a good, non-null reply. It keeps its previous value when a request fails.
     */
    public WITHDRAW withdraw;

    private EcWithdrawInfoApi mEcWithdrawInfoApi;



    public WithdrawInfoModel(Context context) {
        super(context);
    }

    public void getWithdrawInfo(HttpApiResponse httpapi,int id)
    {

        mEcWithdrawInfoApi = new EcWithdrawInfoApi();
        mEcWithdrawInfoApi.request.id = id;
        mEcWithdrawInfoApi.httpApiResponse = httpapi;




        Map<String,Object> option = new HashMap();
        try {
            // If toJson throws, the empty map created above is sent.
            option = Utils.transformJsonToMap(mEcWithdrawInfoApi.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EcWithdrawInfoApi.EcWithdrawInfoService service = retrofit.create(EcWithdrawInfoApi.EcWithdrawInfoService.class);
        Observable<JSONObject> observable = service.getEcWithdrawInfo(option);
        // Unsubscribes the subscription an earlier call saved under this key before the new one is
        // made and saved under the same key.
        subscriberCenter.unSubscribe(EcWithdrawInfoApi.apiURI);
        NormalSubscriber<JSONObject> subscriber = new NormalSubscriber<JSONObject>(mContext){

            @Override
            public void onNext(JSONObject json) {
                try {
                    if(getErrorCode()==0){
                        if(json != null){
                            json = decryptData(json);

                            mEcWithdrawInfoApi.response.fromJson(json);
                            withdraw = mEcWithdrawInfoApi.response.withdraw;

                            mEcWithdrawInfoApi.httpApiResponse.OnHttpResponse(mEcWithdrawInfoApi);

                        }
                    }
                    else{
                        // On a non-zero code only a toast is shown. withdraw keeps its old value,
                        // and the caller is not notified.
                        showToast(getErrorDesc());
                    }
                } catch (JSONException e) {
                    // Unlike the cancel and submit models, a JSONException here is only printed:
                    // no toast and no callback.
                    e.printStackTrace();
                }
            }
        };
        CoreUtil.subscribe(observable,subscriber);
        subscriberCenter.saveSubscription(EcWithdrawInfoApi.apiURI, subscriber);

    }
}
