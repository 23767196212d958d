/*
 * Binds the score-history-list endpoint: a Retrofit service posts the params map as form fields
 * and returns an rx Observable of JSONObject, with request and response models alongside.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcScoreHistoryListApi extends HttpApi {


    public EcScoreHistoryListResponse response = new EcScoreHistoryListResponse();


    public static String apiURI = "v2/ecapi.score.history.list";


    public interface EcScoreHistoryListService {
        @FormUrlEncoded
        @POST("v2/ecapi.score.history.list")
        Observable<JSONObject> getEcScoreHistoryList(@FieldMap Map<String, Object> params);
    }


    public EcScoreHistoryListRequest request = new EcScoreHistoryListRequest();
}
