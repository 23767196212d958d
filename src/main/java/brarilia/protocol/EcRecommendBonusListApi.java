/*
 * Couples the recommend bonus list endpoint with its request and response objects, and the nested
 * Retrofit interface posts the fields as a form and returns the raw JSON reply as an Observable.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcRecommendBonusListApi extends HttpApi
{
    public static String apiURI = "v2/ecapi.recommend.bonus.list";
    
    public EcRecommendBonusListRequest request = new EcRecommendBonusListRequest();
    
    public EcRecommendBonusListResponse response = new EcRecommendBonusListResponse();

    
    public interface EcRecommendBonusListService
    {
        /**
         * Must stay identical to apiURI.
         */
        @POST("v2/ecapi.recommend.bonus.list")
        @FormUrlEncoded
        Observable<JSONObject> getEcRecommendBonusList(@FieldMap Map<String,Object> params);
    }   
}
