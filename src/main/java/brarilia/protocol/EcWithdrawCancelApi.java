/*
 * Declares the Retrofit service for the withdraw-cancel endpoint, a form-encoded POST whose JSON
 * reply comes through an rx Observable, and keeps a request and a response object alongside.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcWithdrawCancelApi extends HttpApi {

    public static String apiURI= "v2/ecapi.withdraw.cancel";

    public interface EcWithdrawCancelService {
        @POST("v2/ecapi.withdraw.cancel")
        @FormUrlEncoded
        Observable<JSONObject> getEcWithdrawCancel(@FieldMap()Map<String, Object> param);
    }

    public EcWithdrawCancelRequest request = new EcWithdrawCancelRequest();
    public EcWithdrawCancelResponse response = new EcWithdrawCancelResponse();
}
