/*
 * Describes the single-product endpoint. A Retrofit service POSTs form-encoded fields to
 * v2/ecapi.product.get and returns an Observable of JSONObject, with per-instance request and
 * response holders.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcProductGetApi extends HttpApi {

    public static String apiURI = "v2/ecapi.product.get";

    public EcProductGetRequest request = new EcProductGetRequest();
    public EcProductGetResponse response = new EcProductGetResponse();

    public interface EcProductGetService {
        /**
         * Must equal apiURI; written out because a non-final static cannot serve as an annotation
         * value.
         */
        @POST("v2/ecapi.product.get")
        @FormUrlEncoded
        Observable<JSONObject> getEcProductGet(@FieldMap Map<String, Object> params);
    }

}
