/*
 * Describes the payment endpoint. A Retrofit service POSTs form-encoded fields to
 * v2/ecapi.payment.pay and yields an Observable of JSONObject, alongside per-instance request and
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

public class EcPaymentPayApi extends HttpApi {

    public static String apiURI = "v2/ecapi.payment.pay";

    public EcPaymentPayRequest request = new EcPaymentPayRequest();
    public EcPaymentPayResponse response = new EcPaymentPayResponse();

    public interface EcPaymentPayService {
        /**
         * Kept equal to apiURI by hand, since a non-final static field cannot appear in an
         * annotation.
         */
        @POST("v2/ecapi.payment.pay")
        @FormUrlEncoded
        Observable<JSONObject> getEcPaymentPay(@FieldMap Map<String, Object> params);
    }

}
