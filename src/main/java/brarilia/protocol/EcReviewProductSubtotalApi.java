/*
 * Binds the review-subtotal endpoint: a Retrofit service posts the params map as form fields and
 * returns an rx Observable of JSONObject, with request and response models alongside.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcReviewProductSubtotalApi extends HttpApi {


    public EcReviewProductSubtotalResponse response = new EcReviewProductSubtotalResponse();


    public static String apiURI = "v2/ecapi.review.product.subtotal";


    public interface EcReviewProductSubtotalService {
        @FormUrlEncoded
        @POST("v2/ecapi.review.product.subtotal")
        Observable<JSONObject> getEcReviewProductSubtotal(@FieldMap Map<String, Object> params);
    }


    public EcReviewProductSubtotalRequest request = new EcReviewProductSubtotalRequest();
}
