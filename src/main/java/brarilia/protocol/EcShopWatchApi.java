/*
 * Binds the shop-watch endpoint to a Retrofit service that POSTs form-encoded fields from the map
 * and emits the JSON reply through an rx Observable, with one request and one response object kept
 * beside it.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcShopWatchApi extends HttpApi {

    public static String apiURI= "v2/ecapi.shop.watch";

    public interface EcShopWatchService {
        @POST("v2/ecapi.shop.watch")
        @FormUrlEncoded
        Observable<JSONObject> getEcShopWatch(@FieldMap()Map<String, Object> param);
    }

    public EcShopWatchRequest request = new EcShopWatchRequest();
    public EcShopWatchResponse response = new EcShopWatchResponse();
}
