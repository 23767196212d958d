/*
 * Binds the shop-list endpoint to its request and response models and declares the Retrofit call
 * that posts form fields and emits a JSONObject.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcShopListApi extends HttpApi
{
    public static String apiURI = "v2/ecapi.shop.list";

    public EcShopListRequest request = new EcShopListRequest();
    public EcShopListResponse response = new EcShopListResponse();

    public interface EcShopListService
    {

        @FormUrlEncoded
        @POST("v2/ecapi.shop.list")
        Observable<JSONObject> getEcShopList(@FieldMap Map<String, Object> maps);
    }
}
