/*
 * Binds the product-review-list endpoint: a Retrofit service posts the params map as form fields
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

public class EcReviewProductListApi extends HttpApi {


    public EcReviewProductListResponse response = new EcReviewProductListResponse();


    public static String apiURI = "v2/ecapi.review.product.list";


    public interface EcReviewProductListService {
        @FormUrlEncoded
        @POST("v2/ecapi.review.product.list")
        Observable<JSONObject> getEcReviewProductList(@FieldMap Map<String, Object> params);
    }


    public EcReviewProductListRequest request = new EcReviewProductListRequest();
}
