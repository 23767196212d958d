/*
 * Pairs the product list endpoint with its request and response models, and its nested Retrofit
 * service posts the request's fields as a form and emits the raw JSONObject reply.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcProductListApi extends HttpApi
{
    public static String apiURI = "v2/ecapi.product.list";
    
    public EcProductListRequest request = new EcProductListRequest();
    
    public EcProductListResponse response = new EcProductListResponse();

    
    public interface EcProductListService
    {
        /**
         * Keep this path equal to apiURI above.
         */
        @POST("v2/ecapi.product.list")
        @FormUrlEncoded
        Observable<JSONObject> getEcProductList(@FieldMap Map<String,Object> params);
    }   
}
