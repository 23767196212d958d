/*
 * Groups the category list request and response with a Retrofit service that sends the fields as a
 * form POST and emits the JSON reply.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcCategoryListApi extends HttpApi {

    public static String apiURI = "v2/ecapi.category.list";

    public EcCategoryListRequest request = new EcCategoryListRequest();
    public EcCategoryListResponse response = new EcCategoryListResponse();

    public interface EcCategoryListService {
        /**
         * Keep this literal equal to apiURI, which cannot be used here because it is not final.
         */
        @POST("v2/ecapi.category.list")
        @FormUrlEncoded
        Observable<JSONObject> getEcCategoryList(@FieldMap Map<String, Object> params);
    }

}
