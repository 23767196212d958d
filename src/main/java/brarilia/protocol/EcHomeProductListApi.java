/*
 * Pairs the home product list request and response with a Retrofit service that form-posts the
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

public class EcHomeProductListApi extends HttpApi {

    public static String apiURI = "v2/ecapi.home.product.list";

    /**
     * Reuses EcProductRecommendListRequest, so this call's parameters are built with that class.
     */
    public EcProductRecommendListRequest request = new EcProductRecommendListRequest();
    public EcHomeProductListResponse response = new EcHomeProductListResponse();

    public interface EcHomeProductListService {
        /**
         * Repeats apiURI by hand, because a non-final field cannot be used in an annotation.
         */
        @POST("v2/ecapi.home.product.list")
        @FormUrlEncoded
        Observable<JSONObject> getEcHomeProductList(@FieldMap Map<String, Object> params);
    }

}
