/*
 * Pairs the available-coupon request and response with a Retrofit service that form-posts the
 * parameters and emits the JSON reply as an Observable.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcCouponAvailableApi extends HttpApi {

    public static String apiURI = "v2/ecapi.coupon.available";

    public EcCouponAvailableRequest request = new EcCouponAvailableRequest();
    public EcCouponAvailableResponse response = new EcCouponAvailableResponse();

    public interface EcCouponAvailableService {
        /**
         * The literal duplicates apiURI because annotations accept only constants, so a change to
         * one needs the other.
         */
        @POST("v2/ecapi.coupon.available")
        @FormUrlEncoded
        Observable<JSONObject> getEcCouponAvailable(@FieldMap Map<String, Object> params);
    }

}
