/*
 * Binds the recommend bonus info endpoint to its request and response models, and the nested
 * Retrofit service form-posts the parameters and emits the reply as an Observable of JSONObject.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcRecommendBonusInfoApi extends HttpApi
{
    public static String apiURI = "v2/ecapi.recommend.bonus.info";
    
    public EcRecommendBonusInfoRequest request = new EcRecommendBonusInfoRequest();
    
    public EcRecommendBonusInfoResponse response = new EcRecommendBonusInfoResponse();

    
    public interface EcRecommendBonusInfoService
    {
        /**
         * Same path as apiURI; change both together.
         */
        @POST("v2/ecapi.recommend.bonus.info")
        @FormUrlEncoded
        Observable<JSONObject> getEcRecommendBonusInfo(@FieldMap Map<String,Object> params);
    }   
}
