/*
 * Declares the Retrofit service for the profile-fields endpoint, a form-encoded POST that emits
 * the JSON reply through an rx Observable, and keeps one request and one response object for it.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcUserProfileFieldsApi extends HttpApi {

    public static String apiURI= "v2/ecapi.user.profile.fields";

    public interface EcUserProfileFieldsService {
        @POST("v2/ecapi.user.profile.fields")
        @FormUrlEncoded
        Observable<JSONObject> getEcUserProfileFields(@FieldMap()Map<String, Object> param);
    }

    public EcUserProfileFieldsRequest request = new EcUserProfileFieldsRequest();
    public EcUserProfileFieldsResponse response = new EcUserProfileFieldsResponse();
}
