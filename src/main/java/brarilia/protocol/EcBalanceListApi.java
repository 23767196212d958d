/*
 * Pairs a balance list request and response with a Retrofit service that form-posts the parameters
 * and emits the raw JSON reply as an rx Observable.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcBalanceListApi extends HttpApi {

    public static String apiURI = "v2/ecapi.balance.list";

    public EcBalanceListRequest request = new EcBalanceListRequest();
    public EcBalanceListResponse response = new EcBalanceListResponse();

    public interface EcBalanceListService {
        /**
         * Repeats apiURI as a literal because annotation values must be constants and apiURI is
         * not final, so keep the two in step.
         */
        @POST("v2/ecapi.balance.list")
        @FormUrlEncoded
        Observable<JSONObject> getEcBalanceList(@FieldMap Map<String, Object> params);
    }

}
