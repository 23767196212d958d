/*
 * Declares the Retrofit service for the password-update endpoint, a form-encoded POST whose reply
 * comes back as an rx Observable of JSONObject, and holds a paired request and response object.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcUserPasswordUpdateApi extends HttpApi {

    public static String apiURI= "v2/ecapi.user.password.update";

    public interface EcUserPasswordUpdateService {
        @POST("v2/ecapi.user.password.update")
        @FormUrlEncoded
        Observable<JSONObject> getEcUserPasswordUpdate(@FieldMap()Map<String, Object> param);
    }

    public EcUserPasswordUpdateRequest request = new EcUserPasswordUpdateRequest();
    public EcUserPasswordUpdateResponse response = new EcUserPasswordUpdateResponse();
}
