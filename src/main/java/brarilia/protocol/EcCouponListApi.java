/*
 * Binds the coupon list request and response to a Retrofit service that form-posts the fields and
 * emits the JSON reply.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcCouponListApi extends HttpApi {

    public static String apiURI = "v2/ecapi.coupon.list";

    public EcCouponListRequest request = new EcCouponListRequest();
    public EcCouponListResponse response = new EcCouponListResponse();

    public interface EcCouponListService {
        /**
         * Keep in step with apiURI, which an annotation cannot reference because it is not final.
         */
        @POST("v2/ecapi.coupon.list")
        @FormUrlEncoded
        Observable<JSONObject> getEcCouponList(@FieldMap Map<String, Object> params);
    }

}
