/*
 * Binds the shop-unwatch endpoint to its request and response models and declares the Retrofit
 * call that posts form fields and emits the reply as a JSONObject.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcShopUnwatchApi extends HttpApi
{
    public static String apiURI = "v2/ecapi.shop.unwatch";

    public EcShopUnwatchRequest request = new EcShopUnwatchRequest();
    public EcShopUnwatchResponse response = new EcShopUnwatchResponse();

    public interface EcShopUnwatchService
    {

        @FormUrlEncoded
        @POST("v2/ecapi.shop.unwatch")
        Observable<JSONObject> getEcShopUnwatch(@FieldMap Map<String, Object> maps);
    }
}
