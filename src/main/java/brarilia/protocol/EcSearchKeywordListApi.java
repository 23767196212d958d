/*
 * Ties the keyword-list search endpoint to its request and response models and declares the
 * Retrofit call that posts form fields and emits the reply as a JSONObject.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcSearchKeywordListApi extends HttpApi
{
    public static String apiURI = "v2/ecapi.search.keyword.list";

    public EcSearchKeywordListRequest request = new EcSearchKeywordListRequest();
    public EcSearchKeywordListResponse response = new EcSearchKeywordListResponse();

    public interface EcSearchKeywordListService
    {

        @FormUrlEncoded
        @POST("v2/ecapi.search.keyword.list")
        Observable<JSONObject> getEcSearchKeywordList(@FieldMap Map<String, Object> maps);
    }
}
