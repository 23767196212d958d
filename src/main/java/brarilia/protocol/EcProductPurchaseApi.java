/*
 * Ties the purchase endpoint to its request and response models, and its nested Retrofit interface
 * posts the request as form fields and returns an RxJava Observable of the raw JSON reply.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcProductPurchaseApi extends HttpApi
{
    public static String apiURI = "v2/ecapi.product.purchase";
    
    public EcProductPurchaseRequest request = new EcProductPurchaseRequest();
    
    public EcProductPurchaseResponse response = new EcProductPurchaseResponse();

    
    public interface EcProductPurchaseService
    {
        /**
         * Must match apiURI.
         */
        @POST("v2/ecapi.product.purchase")
        @FormUrlEncoded
        Observable<JSONObject> getEcProductPurchase(@FieldMap Map<String,Object> params);
    }   
}
