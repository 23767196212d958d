/*
 * Bundles empty login request and response holders with a Retrofit GET service that passes appid,
 * secret and code as query parameters.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public class EcWxloginApi extends HttpApi {

    public static String apiURI = "v2/ecapi.wxlogin";

    public EcWxloginRequest request = new EcWxloginRequest();

    public EcWxloginResponse response = new EcWxloginResponse();

    public interface EcWxloginService {

        /**
         * The leading slash makes Retrofit resolve this path from the host root, independent of
         * the apiURI value.
         */
        @GET("/sns/oauth2/access_token?grant_type=authorization_code")
        public Observable<JSONObject> getEcWxlogin(@Query("appid") String appid, @Query("secret") String secret,  @Query("code") String code);
    };
}
