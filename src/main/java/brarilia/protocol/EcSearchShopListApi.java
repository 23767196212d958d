/*
 * Binds the shop search endpoint to its request and response models and declares the Retrofit call
 * that posts form fields and emits the reply as a JSONObject.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcSearchShopListApi extends HttpApi
{
    public static String apiURI = "v2/ecapi.search.shop.list";

    public EcSearchShopListRequest request = new EcSearchShopListRequest();
    public EcSearchShopListResponse response = new EcSearchShopListResponse();

    public interface EcSearchShopListService
    {

        @FormUrlEncoded
        @POST("v2/ecapi.search.shop.list")
        Observable<JSONObject> getEcSearchShopList(@FieldMap Map<String, Object> maps);
    }
}
