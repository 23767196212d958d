/*
 * Binds the balance call. apiURI repeats the @POST path, request and response hold the call's
 * data, and EcBalanceGetService posts the map as form fields and emits the reply as a JSONObject.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcBalanceGetApi extends HttpApi {

    public static String apiURI = "v2/ecapi.balance.get";

    public EcBalanceGetRequest request = new EcBalanceGetRequest();
    public EcBalanceGetResponse response = new EcBalanceGetResponse();

    public interface EcBalanceGetService {
        @POST("v2/ecapi.balance.get")
        @FormUrlEncoded
        Observable<JSONObject> getEcBalanceGet(@FieldMap Map<String, Object> params);
    }

}
