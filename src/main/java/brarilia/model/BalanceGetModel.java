/*
 * Requests the account balance with an unmodified request object, decrypts the reply and stores
 * its amount in a public field before invoking the caller's listener. The request JSON becomes a
 * query map and the service is created from the inherited retrofit instance. unSubscribe is called
 * with the API URI before the new subscriber is started and saved under that same key.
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

import brarilia.protocol.EcBalanceGetApi;

public class BalanceGetModel extends BaseModel {
    /**
     * Stays null until a successful reply is parsed, so readers should check for null.
     */
    public String amount = null;
    private EcBalanceGetApi mEcBalanceGetApi;

    public BalanceGetModel(Context context) {
        super(context);
    }

    public void getBalance(HttpApiResponse httpApiResponse, Dialog dialog) {
        mEcBalanceGetApi = new EcBalanceGetApi();
        mEcBalanceGetApi.httpApiResponse = httpApiResponse;
        Map<String, Object> map = new HashMap<>();
        try {
            // On a JSONException the empty map is kept and the call still goes out.
            map = Utils.transformJsonToMap(mEcBalanceGetApi.request.toJson());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        EcBalanceGetApi.EcBalanceGetService service = retrofit.create(EcBalanceGetApi.EcBalanceGetService.class);
        Observable<JSONObject> observable = service.getEcBalanceGet(map);
        subscriberCenter.unSubscribe(EcBalanceGetApi.apiURI);

        ProgressSubscriber<JSONObject> subscriber = new ProgressSubscriber<JSONObject>(mContext) {
            @Override
            public void onNext(JSONObject decoded) {
                try {
                    // On a nonzero error code only a toast is shown, amount keeps its previous
                    // value and the listener is not called.
                    if (getErrorCode() == 0) {
                        if (decoded != null) {
                            JSONObject decoded_new = decryptData(decoded);
                            mEcBalanceGetApi.response.fromJson(decoded_new);
                            // Set before the listener runs so the listener can read the new value.
                            amount = mEcBalanceGetApi.response.amount;
                            mEcBalanceGetApi.httpApiResponse.OnHttpResponse(mEcBalanceGetApi);
                        }
                    } else {
                        showToast(getErrorDesc());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        CoreUtil.subscribe(observable, subscriber);
        subscriberCenter.saveSubscription(EcBalanceGetApi.apiURI, subscriber);

    }

}
