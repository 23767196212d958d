/*
 * Pairs the order cancel request and response with a Retrofit service that form-posts the fields
 * and emits the JSON reply.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcOrderCancelApi extends HttpApi {

    public static String apiURI = "v2/ecapi.order.cancel";

    public EcOrderCancelRequest request = new EcOrderCancelRequest();
    public EcOrderCancelResponse response = new EcOrderCancelResponse();

    public interface EcOrderCancelService {
        /**
         * Duplicates apiURI because annotations need a constant, so update the two together.
         */
        @POST("v2/ecapi.order.cancel")
        @FormUrlEncoded
        Observable<JSONObject> getEcOrderCancel(@FieldMap Map<String, Object> params);
    }

}
