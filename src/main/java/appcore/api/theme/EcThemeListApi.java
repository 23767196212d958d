/*
 * Describes the theme-list endpoint: a request and response object paired with a Retrofit service
 * that posts form-encoded fields to the same path as apiURI and emits the reply as a JSONObject
 * through RxJava.
 */
package appcore.api.theme;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Ecapi.theme.list
 */
public class EcThemeListApi extends HttpApi
{

    //请求Api名字
    public static String apiURI = "v2/ecapi.theme.list";
    public EcThemeListRequest request = new EcThemeListRequest();

    public EcThemeListResponse response = new EcThemeListResponse();

    public interface EcThemeListService {
        @FormUrlEncoded
        @POST("v2/ecapi.theme.list")
        Observable<JSONObject> getEcThemeList(@FieldMap Map<String, Object> params);
    }
}
