/*
 * Describes the order subtotal endpoint. A Retrofit service POSTs form-encoded fields to
 * v2/ecapi.order.subtotal and returns an Observable of JSONObject, and each instance builds its
 * own request and response holders.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcOrderSubtotalApi extends HttpApi {

    public static String apiURI = "v2/ecapi.order.subtotal";

    public EcOrderSubtotalRequest request = new EcOrderSubtotalRequest();
    public EcOrderSubtotalResponse response = new EcOrderSubtotalResponse();

    public interface EcOrderSubtotalService {
        /**
         * This literal must match apiURI, which cannot be used here because it is not a final
         * constant.
         */
        @POST("v2/ecapi.order.subtotal")
        @FormUrlEncoded
        Observable<JSONObject> getEcOrderSubtotal(@FieldMap Map<String, Object> params);
    }

}
