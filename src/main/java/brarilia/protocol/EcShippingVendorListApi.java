/*
 * Binds the shipping-vendor listing endpoint to its request and response models and declares the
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

public class EcShippingVendorListApi extends HttpApi
{
    public static String apiURI = "v2/ecapi.shipping.vendor.list";

    public EcShippingVendorListRequest request = new EcShippingVendorListRequest();
    public EcShippingVendorListResponse response = new EcShippingVendorListResponse();

    public interface EcShippingVendorListService
    {

        @FormUrlEncoded
        @POST("v2/ecapi.shipping.vendor.list")
        Observable<JSONObject> getEcShippingVendorList(@FieldMap Map<String, Object> maps);
    }
}
