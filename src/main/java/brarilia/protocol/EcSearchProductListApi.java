/*
 * Binds the product-list search endpoint to its request and response models and declares the
 * Retrofit call that posts form fields and emits the reply as a JSONObject.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcSearchProductListApi extends HttpApi
{
    public static String apiURI = "v2/ecapi.search.product.list";

    public EcSearchProductListRequest request = new EcSearchProductListRequest();
    public EcSearchProductListResponse response = new EcSearchProductListResponse();

    public interface EcSearchProductListService
    {

        @FormUrlEncoded
        @POST("v2/ecapi.search.product.list")
        Observable<JSONObject> getEcSearchProductList(@FieldMap Map<String, Object> maps);
    }
}
