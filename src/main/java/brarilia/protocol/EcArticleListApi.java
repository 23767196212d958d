/*
 * Binds the article list call. request and response hold the call's data, and EcArticleListService
 * is the Retrofit interface that posts the given map as form fields and emits the reply as a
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

public class EcArticleListApi extends HttpApi {

    public static String apiURI = "v2/ecapi.article.list";

    public EcArticleListRequest request = new EcArticleListRequest();
    public EcArticleListResponse response = new EcArticleListResponse();

    public interface EcArticleListService {
        @POST("v2/ecapi.article.list")
        @FormUrlEncoded
        Observable<JSONObject> getEcArticleList(@FieldMap Map<String, Object> params);
    }

}
