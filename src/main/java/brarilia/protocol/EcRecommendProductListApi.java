/*
 * Binds the recommended-product-list endpoint: a Retrofit service posts the params map as form
 * fields and returns an rx Observable of JSONObject, with request and response models held
 * alongside.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcRecommendProductListApi extends HttpApi {


    public EcRecommendProductListResponse response = new EcRecommendProductListResponse();


    public static String apiURI = "v2/ecapi.recommend.product.list";


    public interface EcRecommendProductListService {
        @FormUrlEncoded
        @POST("v2/ecapi.recommend.product.list")
        Observable<JSONObject> getEcRecommendProductList(@FieldMap Map<String, Object> params);
    }


    public EcRecommendProductListRequest request = new EcRecommendProductListRequest();
}
