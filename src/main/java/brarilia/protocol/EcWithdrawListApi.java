/*
 * Bundles a withdraw-list request and response holder with a Retrofit service that form-posts a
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

public class EcWithdrawListApi extends HttpApi {

    public static String apiURI = "v2/ecapi.withdraw.list";

    public EcWithdrawListRequest request = new EcWithdrawListRequest();

    public EcWithdrawListResponse response = new EcWithdrawListResponse();

    public interface EcWithdrawListService {

        /**
         * The annotation path repeats the apiURI value, so change both together.
         */
        @FormUrlEncoded
        @POST("v2/ecapi.withdraw.list")
        public Observable<JSONObject> getEcWithdrawList(@FieldMap Map<String, Object> mapData);
    };
}
