/*
 * Declares the Retrofit service for the profile-update endpoint, a form-encoded POST that returns
 * an rx Observable of JSONObject, and holds the paired request and response objects.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcUserProfileUpdateApi extends HttpApi {

    public static String apiURI= "v2/ecapi.user.profile.update";

    public interface EcUserProfileUpdateService {
        @POST("v2/ecapi.user.profile.update")
        @FormUrlEncoded
        Observable<JSONObject> getEcUserProfileUpdate(@FieldMap()Map<String, Object> param);
    }

    public EcUserProfileUpdateRequest request = new EcUserProfileUpdateRequest();
    public EcUserProfileUpdateResponse response = new EcUserProfileUpdateResponse();
}
