/*
 * Bundles a withdraw-submit request and response holder with a Retrofit service that form-posts a
 * field map and returns the raw JSON reply as an RxJava Observable.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcWithdrawSubmitApi extends HttpApi {

    public static String apiURI = "v2/ecapi.withdraw.submit";

    public EcWithdrawSubmitRequest request = new EcWithdrawSubmitRequest();

    public EcWithdrawSubmitResponse response = new EcWithdrawSubmitResponse();

    public interface EcWithdrawSubmitService {

        /**
         * The annotation path duplicates the apiURI value, so change both together.
         */
        @FormUrlEncoded
        @POST("v2/ecapi.withdraw.submit")
        public Observable<JSONObject> getEcWithdrawSubmit(@FieldMap Map<String, Object> mapData);
    };
}
