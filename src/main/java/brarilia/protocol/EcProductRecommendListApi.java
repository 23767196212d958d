/*
 * Groups the recommended products endpoint: apiURI, a request and a response instance created with
 * each Api object, and a Retrofit service that form-posts the parameters and emits the reply
 * JSONObject.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcProductRecommendListApi extends HttpApi
{
    public static String apiURI = "v2/ecapi.product.recommend.list";
    
    public EcProductRecommendListRequest request = new EcProductRecommendListRequest();
    
    public EcProductRecommendListResponse response = new EcProductRecommendListResponse();

    
    public interface EcProductRecommendListService
    {
        /**
         * Same path as apiURI; change both together.
         */
        @POST("v2/ecapi.product.recommend.list")
        @FormUrlEncoded
        Observable<JSONObject> getEcProductRecommendList(@FieldMap Map<String,Object> params);
    }   
}
