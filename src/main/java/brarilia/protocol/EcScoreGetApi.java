/*
 * Binds the score-get endpoint: a Retrofit service posts the params map as form fields and returns
 * an rx Observable of JSONObject, with request and response models alongside.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcScoreGetApi extends HttpApi {


    public EcScoreGetResponse response = new EcScoreGetResponse();


    public static String apiURI = "v2/ecapi.score.get";


    public interface EcScoreGetService {
        @FormUrlEncoded
        @POST("v2/ecapi.score.get")
        Observable<JSONObject> getEcScoreGet(@FieldMap Map<String, Object> params);
    }


    public EcScoreGetRequest request = new EcScoreGetRequest();
}
