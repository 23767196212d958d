/*
 * Binds the order confirm request and response to a Retrofit service that form-posts the fields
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

public class EcOrderConfirmApi extends HttpApi {

    public static String apiURI = "v2/ecapi.order.confirm";

    public EcOrderConfirmRequest request = new EcOrderConfirmRequest();
    public EcOrderConfirmResponse response = new EcOrderConfirmResponse();

    public interface EcOrderConfirmService {
        /**
         * Keep equal to apiURI, which cannot be used here since it is not final.
         */
        @POST("v2/ecapi.order.confirm")
        @FormUrlEncoded
        Observable<JSONObject> getEcOrderConfirm(@FieldMap Map<String, Object> params);
    }

}
