/*
 * Associates the recommended brand list endpoint with its request and response models, and the
 * nested Retrofit service sends the parameters as a form POST and emits the reply JSONObject.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcRecommendBrandListApi extends HttpApi
{
    public static String apiURI = "v2/ecapi.recommend.brand.list";
    
    public EcRecommendBrandListRequest request = new EcRecommendBrandListRequest();
    
    public EcRecommendBrandListResponse response = new EcRecommendBrandListResponse();

    
    public interface EcRecommendBrandListService
    {
        /**
         * Keep this path equal to apiURI.
         */
        @POST("v2/ecapi.recommend.brand.list")
        @FormUrlEncoded
        Observable<JSONObject> getEcRecommendBrandList(@FieldMap Map<String,Object> params);
    }   
}
