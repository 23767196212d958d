/*
 * Declares the Retrofit service for the profile-get endpoint, a form-encoded POST whose JSON reply
 * arrives as an rx Observable, together with a request and a response instance.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcUserProfileGetApi extends HttpApi {

    public static String apiURI= "v2/ecapi.user.profile.get";

    public interface EcUserProfileGetService {
        @POST("v2/ecapi.user.profile.get")
        @FormUrlEncoded
        Observable<JSONObject> getEcUserProfileGet(@FieldMap()Map<String, Object> param);
    }

    public EcUserProfileGetRequest request = new EcUserProfileGetRequest();
    public EcUserProfileGetResponse response = new EcUserProfileGetResponse();
}
