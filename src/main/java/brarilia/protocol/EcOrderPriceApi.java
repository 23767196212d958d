/*
 * Pairs the order price request and response with a Retrofit service that form-posts the
 * parameters and emits the JSON reply.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcOrderPriceApi extends HttpApi {

    public static String apiURI = "v2/ecapi.order.price";

    public EcOrderPriceRequest request = new EcOrderPriceRequest();
    public EcOrderPriceResponse response = new EcOrderPriceResponse();

    public interface EcOrderPriceService {
        /**
         * Keep this literal equal to apiURI, which an annotation cannot reference because it is
         * not final.
         */
        @POST("v2/ecapi.order.price")
        @FormUrlEncoded
        Observable<JSONObject> getEcOrderPrice(@FieldMap Map<String, Object> params);
    }

}
