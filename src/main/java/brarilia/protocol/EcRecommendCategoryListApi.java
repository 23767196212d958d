/*
 * Binds the recommended-category-list endpoint: a Retrofit service posts the params map as form
 * fields and returns an rx Observable of JSONObject, with request and response models held
 * alongside.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcRecommendCategoryListApi extends HttpApi {


    public EcRecommendCategoryListResponse response = new EcRecommendCategoryListResponse();


    public static String apiURI = "v2/ecapi.recommend.category.list";


    public interface EcRecommendCategoryListService {
        @FormUrlEncoded
        @POST("v2/ecapi.recommend.category.list")
        Observable<JSONObject> getEcRecommendCategoryList(@FieldMap Map<String, Object> params);
    }


    public EcRecommendCategoryListRequest request = new EcRecommendCategoryListRequest();
}
