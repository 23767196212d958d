/*
 * Binds the single-shop fetch endpoint to its request and response models and declares the
 * Retrofit call that posts form fields and emits a JSONObject.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcShopGetApi extends HttpApi
{
    public static String apiURI = "v2/ecapi.shop.get";

    public EcShopGetRequest request = new EcShopGetRequest();
    public EcShopGetResponse response = new EcShopGetResponse();

    public interface EcShopGetService
    {

        @FormUrlEncoded
        @POST("v2/ecapi.shop.get")
        Observable<JSONObject> getEcShopGet(@FieldMap Map<String, Object> maps);
    }
}
