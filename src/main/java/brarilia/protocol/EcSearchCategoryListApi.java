/*
 * Binds the search-category-list endpoint: a Retrofit service posts the params map as form fields
 * and returns an rx Observable of JSONObject, with request and response models alongside.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcSearchCategoryListApi extends HttpApi {


    public EcSearchCategoryListResponse response = new EcSearchCategoryListResponse();


    public static String apiURI = "v2/ecapi.search.category.list";


    public interface EcSearchCategoryListService {
        @FormUrlEncoded
        @POST("v2/ecapi.search.category.list")
        Observable<JSONObject> getEcSearchCategoryList(@FieldMap Map<String, Object> params);
    }


    public EcSearchCategoryListRequest request = new EcSearchCategoryListRequest();
}
