/*
 * Describes the product accessory list endpoint. A Retrofit service POSTs form-encoded fields to
 * v2/ecapi.product.accessory.list and emits an Observable of JSONObject, and each instance creates
 * paired request and response holders.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcProductAccessoryListApi extends HttpApi {

    public static String apiURI = "v2/ecapi.product.accessory.list";

    public EcProductAccessoryListRequest request = new EcProductAccessoryListRequest();
    public EcProductAccessoryListResponse response = new EcProductAccessoryListResponse();

    public interface EcProductAccessoryListService {
        /**
         * Duplicates apiURI as a literal because the annotation cannot reference a non-final
         * field; keep the two in step.
         */
        @POST("v2/ecapi.product.accessory.list")
        @FormUrlEncoded
        Observable<JSONObject> getEcProductAccessoryList(@FieldMap Map<String, Object> params);
    }

}
