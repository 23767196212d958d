/*
 * Describes the product like endpoint. A Retrofit service POSTs form-encoded fields to
 * v2/ecapi.product.like and returns an Observable of JSONObject, and each instance holds its own
 * request and response objects.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcProductLikeApi extends HttpApi {

    public static String apiURI = "v2/ecapi.product.like";

    public EcProductUnlikeRequest request = new EcProductUnlikeRequest();
    public EcProductUnlikeResponse response = new EcProductUnlikeResponse();

    public interface EcProductLikeService {
        /**
         * Repeats apiURI because annotation arguments must be compile-time constants and apiURI is
         * not final; edit both together.
         */
        @POST("v2/ecapi.product.like")
        @FormUrlEncoded
        Observable<JSONObject> getEcProductLike(@FieldMap Map<String, Object> params);
    }

}
