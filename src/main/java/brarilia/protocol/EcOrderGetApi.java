/*
 * Pairs the single-order request and response with a Retrofit service that form-posts the fields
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

public class EcOrderGetApi extends HttpApi {

    public static String apiURI = "v2/ecapi.order.get";

    public EcOrderGetRequest request = new EcOrderGetRequest();
    public EcOrderGetResponse response = new EcOrderGetResponse();

    public interface EcOrderGetService {
        /**
         * The literal mirrors apiURI because an annotation cannot use a non-final field.
         */
        @POST("v2/ecapi.order.get")
        @FormUrlEncoded
        Observable<JSONObject> getEcOrderGet(@FieldMap Map<String, Object> params);
    }

}
