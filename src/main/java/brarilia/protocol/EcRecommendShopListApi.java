/*
 * Binds the recommended-shop-list endpoint: a Retrofit service posts the params map as form fields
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

public class EcRecommendShopListApi extends HttpApi {

    public EcRecommendShopListResponse response = new EcRecommendShopListResponse();


    public static String apiURI = "v2/ecapi.recommend.shop.list";


    public interface EcRecommendShopListService {
        @FormUrlEncoded
        @POST("v2/ecapi.recommend.shop.list")
        Observable<JSONObject> getEcRecommendShopList(@FieldMap Map<String, Object> params);
    }


    public EcRecommendShopListRequest request = new EcRecommendShopListRequest();
}
