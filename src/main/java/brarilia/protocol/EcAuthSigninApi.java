/*
 * Binds the sign-in call. apiURI repeats the @POST path, request and response hold the call's
 * data, and EcAuthSigninService posts the map as form fields and emits the reply as a JSONObject.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcAuthSigninApi extends HttpApi {

    public static String apiURI = "v2/ecapi.auth.signin";

    public EcAuthSigninRequest request = new EcAuthSigninRequest();
    public EcAuthSigninResponse response = new EcAuthSigninResponse();

    public interface EcAuthSigninService {
        @POST("v2/ecapi.auth.signin")
        @FormUrlEncoded
        Observable<JSONObject> getEcAuthSignin(@FieldMap Map<String, Object> params);
    }

}
