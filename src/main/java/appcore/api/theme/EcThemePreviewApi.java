/*
 * Describes the theme-preview endpoint: it pairs a request carrying the theme name with a response
 * holding one THEME, plus a Retrofit service posting form fields to the apiURI path and emitting
 * the JSONObject reply through RxJava.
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
 * Ecapi.theme.preview
 */
public class EcThemePreviewApi extends HttpApi
{

    //请求Api名字
    public static String apiURI = "v2/ecapi.theme.preview";
    public EcThemePreviewRequest request = new EcThemePreviewRequest();

    public EcThemePreviewResponse response = new EcThemePreviewResponse();

    public interface EcThemePreviewService {
        @FormUrlEncoded
        @POST("v2/ecapi.theme.preview")
        Observable<JSONObject> getEcThemePreview(@FieldMap Map<String, Object> params);
    }
}
