/*
 * Describes the payment type list endpoint. A Retrofit service POSTs form-encoded fields to
 * v2/ecapi.payment.types.list and returns an Observable of JSONObject, with request and response
 * objects created for each instance.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcPaymentTypesListApi extends HttpApi {

    public static String apiURI = "v2/ecapi.payment.types.list";

    public EcPaymentTypesListRequest request = new EcPaymentTypesListRequest();
    public EcPaymentTypesListResponse response = new EcPaymentTypesListResponse();

    public interface EcPaymentTypesListService {
        /**
         * Must match apiURI; the string is repeated because annotation values need compile-time
         * constants and apiURI is not final.
         */
        @POST("v2/ecapi.payment.types.list")
        @FormUrlEncoded
        Observable<JSONObject> getEcPaymentTypesList(@FieldMap Map<String, Object> params);
    }

}
