/*
 * Declares the Retrofit service for the withdraw-info endpoint, a form-encoded POST that emits the
 * JSON reply as an rx Observable, and holds the matching request and response objects.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcWithdrawInfoApi extends HttpApi {

    public static String apiURI= "v2/ecapi.withdraw.info";

    public interface EcWithdrawInfoService {
        @POST("v2/ecapi.withdraw.info")
        @FormUrlEncoded
        Observable<JSONObject> getEcWithdrawInfo(@FieldMap()Map<String, Object> param);
    }

    public EcWithdrawInfoRequest request = new EcWithdrawInfoRequest();
    public EcWithdrawInfoResponse response = new EcWithdrawInfoResponse();
}
