/*
 * Submits a withdrawal for the given cash amount and memo and keeps the WITHDRAW record the server
 * returns in the public withdraw field. Cash and memo are set on the request as strings,
 * serialized to JSON, flattened to a parameter map, and sent through the inherited retrofit with a
 * ProgressSubscriber. A reply with a zero error code is decrypted and parsed before the caller's
 * HttpApiResponse is notified with the api wrapper.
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

import brarilia.protocol.EcWithdrawSubmitApi;
import brarilia.protocol.WITHDRAW;

public class WithdrawSubmitModel extends BaseModel {
    /**
     * Keeps its previous value unless a reply is parsed without error.
     */
    public WITHDRAW withdraw;
    private EcWithdrawSubmitApi mEcWithdrawSubmitApi;

    public WithdrawSubmitModel(Context context) {
        super(context);
    }

    public void withdrawSubmit(HttpApiResponse httpapi, String cash, String memo, Dialog progressDialog)
    {
        mEcWithdrawSubmitApi = new EcWithdrawSubmitApi();
        mEcWithdrawSubmitApi.request.cash = cash;
        mEcWithdrawSubmitApi.request.memo = memo;
        mEcWithdrawSubmitApi.httpApiResponse = httpapi;
        Map<String, Object> option = new HashMap();
        try {
            // If toJson throws, the empty map created above is sent.
            option = Utils.transformJsonToMap(mEcWithdrawSubmitApi.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EcWithdrawSubmitApi.EcWithdrawSubmitService service = retrofit.create(EcWithdrawSubmitApi.EcWithdrawSubmitService.class);
        Observable<JSONObject> observable = service.getEcWithdrawSubmit(option);
        // Unsubscribes the subscription an earlier submit saved under this URI. The new subscriber
        // is saved under the same key after subscribing, so a repeated submit replaces the earlier
        // subscription.
        subscriberCenter.unSubscribe(EcWithdrawSubmitApi.apiURI);
        ProgressSubscriber<JSONObject> subscriber = new ProgressSubscriber<JSONObject>(mContext){

            @Override
            public void onNext(JSONObject json) {
                try {
                    if (getErrorCode() == 0) {
                        if (json != null) {
                            // The reply is decrypted first, and fromJson reads the decrypted
                            // object, not the raw one.
                            json = decryptData(json);
                            mEcWithdrawSubmitApi.response.fromJson(json);
                            withdraw = mEcWithdrawSubmitApi.response.withdraw;
                            mEcWithdrawSubmitApi.httpApiResponse.OnHttpResponse(mEcWithdrawSubmitApi);
                        }
                    } else {
                        showToast(getErrorDesc());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Decrypt or parse failures show their message as a toast and skip the
                    // callback.
                    showToast(e.getMessage());
                }
            }
        };
        CoreUtil.subscribe(observable,subscriber);
        subscriberCenter.saveSubscription(EcWithdrawSubmitApi.apiURI, subscriber);
    }
}
