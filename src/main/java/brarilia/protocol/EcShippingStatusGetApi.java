/*
 * Binds the shipping-status lookup endpoint to its request and response models and declares the
 * Retrofit call that posts form fields and emits the reply as a JSONObject.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcShippingStatusGetApi extends HttpApi
{
    public static String apiURI = "v2/ecapi.shipping.status.get";

    public EcShippingStatusGetRequest request = new EcShippingStatusGetRequest();
    public EcShippingStatusGetResponse response = new EcShippingStatusGetResponse();

    public interface EcShippingStatusGetService
    {

        @FormUrlEncoded
        @POST("v2/ecapi.shipping.status.get")
        Observable<JSONObject> getEcShippingStatusGet(@FieldMap Map<String, Object> maps);
    }
}
