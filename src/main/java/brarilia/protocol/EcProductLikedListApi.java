/*
 * Describes the liked-products list endpoint. A Retrofit service POSTs form-encoded fields to
 * v2/ecapi.product.liked.list and emits an Observable of JSONObject, with request and response
 * holders created for each instance.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcProductLikedListApi extends HttpApi {

    public static String apiURI = "v2/ecapi.product.liked.list";

    public EcProductLikedListRequest request = new EcProductLikedListRequest();
    public EcProductLikedListResponse response = new EcProductLikedListResponse();

    public interface EcProductLikedListService {
        /**
         * Kept equal to apiURI by hand, since the annotation cannot read the non-final field.
         */
        @POST("v2/ecapi.product.liked.list")
        @FormUrlEncoded
        Observable<JSONObject> getEcProductLikedList(@FieldMap Map<String, Object> params);
    }

}
