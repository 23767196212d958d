/*
 * Declares the Retrofit service for the watched-shops list endpoint. It is a form-encoded POST
 * whose FieldMap entries become form fields, and its reply arrives as an rx Observable of
 * JSONObject. A matching request and response object are held as fields.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcShopWatchingListApi extends HttpApi {

    public static String apiURI= "v2/ecapi.shop.watching.list";

    public interface EcShopWatchingListService {
        @POST("v2/ecapi.shop.watching.list")
        @FormUrlEncoded
        Observable<JSONObject> getEcShopWatchingList(@FieldMap()Map<String, Object> param);
    }

    public EcShopWatchingListRequest request = new EcShopWatchingListRequest();
    public EcShopWatchingListResponse response = new EcShopWatchingListResponse();
}
