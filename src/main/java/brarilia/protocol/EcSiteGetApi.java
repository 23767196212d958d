/*
 * Declares the Retrofit service for the site-info endpoint, a form-encoded POST that returns an rx
 * Observable of JSONObject, and holds a request and a response instance for it.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcSiteGetApi extends HttpApi {

    public static String apiURI= "v2/ecapi.site.get";

    public interface EcSiteGetService {
        @POST("v2/ecapi.site.get")
        @FormUrlEncoded
        Observable<JSONObject> getEcSiteGet(@FieldMap()Map<String, Object> param);
    }

    public EcSiteGetRequest request = new EcSiteGetRequest();
    public EcSiteGetResponse response = new EcSiteGetResponse();
}
