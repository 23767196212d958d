/*
 * Asks the server to cancel the withdrawal with the given id and keeps the WITHDRAW record it
 * returns. The request object is serialized to JSON, flattened to a parameter map, and sent
 * through the inherited retrofit. A reply with a zero error code is decrypted and parsed into the
 * api wrapper's response. The caller's HttpApiResponse is then notified with that wrapper.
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

import brarilia.protocol.EcWithdrawCancelApi;
import brarilia.protocol.WITHDRAW;

public class WithdrawCancelModel extends BaseModel {
    /**
     * Holds the record from the last successful cancel. It is private, so callers reach it through
     * the wrapper's response.
     */
    private WITHDRAW withdraw;
    private EcWithdrawCancelApi mEcWithdrawCancelApi;

    public WithdrawCancelModel(Context context) {
        super(context);
    }

    public void withdrawCancel(HttpApiResponse httpapi, int id, Dialog progressDialog)
    {
        mEcWithdrawCancelApi = new EcWithdrawCancelApi();
        mEcWithdrawCancelApi.request.id = id;
        mEcWithdrawCancelApi.httpApiResponse = httpapi;
        Map<String, Object> option = new HashMap();
        // If toJson throws, the empty map created above is sent instead.
        try {
            option = Utils.transformJsonToMap(mEcWithdrawCancelApi.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EcWithdrawCancelApi.EcWithdrawCancelService service = retrofit.create(EcWithdrawCancelApi.EcWithdrawCancelService.class);
        Observable<JSONObject> observable = service.getEcWithdrawCancel(option);
        // Unsubscribes whatever subscription an earlier cancel saved under this API's URI. The new
        // subscriber is saved under the same key after subscribing.
        subscriberCenter.unSubscribe(EcWithdrawCancelApi.apiURI);
        ProgressSubscriber<JSONObject> subscriber = new ProgressSubscriber<JSONObject>(mContext){

            @Override
            public void onNext(JSONObject json) {
                try {
                    if (getErrorCode() == 0) {
                        if (json != null) {
                            json = decryptData(json);
                            mEcWithdrawCancelApi.response.fromJson(json);
                            withdraw = mEcWithdrawCancelApi.response.withdraw;
                            mEcWithdrawCancelApi.httpApiResponse.OnHttpResponse(mEcWithdrawCancelApi);
                        }
                    } else {
                        // A non-zero error code shows its description as a toast, and the caller
                        // is not notified.
                        showToast(getErrorDesc());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Decrypt or parse failures also show their message as a toast and skip the
                    // callback.
                    showToast(e.getMessage());
                }
            }
        };
        CoreUtil.subscribe(observable,subscriber);
        subscriberCenter.saveSubscription(EcWithdrawCancelApi.apiURI, subscriber);
    }
}
