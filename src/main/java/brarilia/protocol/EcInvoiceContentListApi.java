/*
 * Binds the invoice content list request and response to a Retrofit service that form-posts the
 * request fields and emits the JSON reply as an Observable.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcInvoiceContentListApi extends HttpApi {

    public static String apiURI = "v2/ecapi.invoice.content.list";

    public EcInvoiceContentListRequest request = new EcInvoiceContentListRequest();
    public EcInvoiceContentListResponse response = new EcInvoiceContentListResponse();

    public interface EcInvoiceContentListService {
        /**
         * Must be kept equal to apiURI by hand, since annotations take only compile-time constants
         * and apiURI is not final.
         */
        @POST("v2/ecapi.invoice.content.list")
        @FormUrlEncoded
        Observable<JSONObject> getEcInvoiceContentList(@FieldMap Map<String, Object> params);
    }

}
