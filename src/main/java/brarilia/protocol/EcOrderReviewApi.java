/*
 * Describes the order review endpoint. A Retrofit service POSTs form-encoded fields to
 * v2/ecapi.order.review and emits the reply as an RxJava Observable of JSONObject, and each
 * instance creates its own request and response holders.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcOrderReviewApi extends HttpApi {

    public static String apiURI = "v2/ecapi.order.review";

    public EcOrderReviewRequest request = new EcOrderReviewRequest();
    public EcOrderReviewResponse response = new EcOrderReviewResponse();

    public interface EcOrderReviewService {
        /**
         * The path repeats apiURI as a literal because apiURI is not final, so it is not a
         * compile-time constant an annotation could use; change both together.
         */
        @POST("v2/ecapi.order.review")
        @FormUrlEncoded
        Observable<JSONObject> getEcOrderReview(@FieldMap Map<String, Object> params);
    }

}
