/*
 * Binds the order reason list request and response to a Retrofit service that form-posts the
 * fields and emits the JSON reply as an rx Observable.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcOrderReasonListApi extends HttpApi {

    public static String apiURI = "v2/ecapi.order.reason.list";

    public EcOrderReasonListRequest request = new EcOrderReasonListRequest();
    public EcOrderReasonListResponse response = new EcOrderReasonListResponse();

    public interface EcOrderReasonListService {
        /**
         * Repeats apiURI as a literal because annotation values must be constants, so change both
         * together.
         */
        @POST("v2/ecapi.order.reason.list")
        @FormUrlEncoded
        Observable<JSONObject> getEcOrderReasonList(@FieldMap Map<String, Object> params);
    }

}
