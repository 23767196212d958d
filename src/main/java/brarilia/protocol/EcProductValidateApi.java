/*
 * Connects the product validation endpoint with its request and response models, and the nested
 * Retrofit service form-posts the given fields and yields the raw reply as an Observable of
 * JSONObject.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcProductValidateApi extends HttpApi
{
    public static String apiURI = "v2/ecapi.product.validate";
    
    public EcProductValidateRequest request = new EcProductValidateRequest();
    
    public EcProductValidateResponse response = new EcProductValidateResponse();

    
    public interface EcProductValidateService
    {
        /**
         * Kept equal to apiURI.
         */
        @POST("v2/ecapi.product.validate")
        @FormUrlEncoded
        Observable<JSONObject> getEcProductValidate(@FieldMap Map<String,Object> params);
    }   
}
