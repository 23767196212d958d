/*
 * Links the unlike endpoint with its request and response objects, and the nested Retrofit service
 * sends the field map as a form POST and emits the reply JSONObject.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcProductUnlikeApi extends HttpApi
{
    public static String apiURI = "v2/ecapi.product.unlike";
    
    public EcProductUnlikeRequest request = new EcProductUnlikeRequest();
    
    public EcProductUnlikeResponse response = new EcProductUnlikeResponse();

    
    public interface EcProductUnlikeService
    {
        /**
         * This path duplicates apiURI; keep the two equal.
         */
        @POST("v2/ecapi.product.unlike")
        @FormUrlEncoded
        Observable<JSONObject> getEcProductUnlike(@FieldMap Map<String,Object> params);
    }   
}
