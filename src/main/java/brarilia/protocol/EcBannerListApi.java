/*
 * Binds the banner list request and response to a Retrofit service that form-posts the fields and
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

public class EcBannerListApi extends HttpApi {

    public static String apiURI = "v2/ecapi.banner.list";

    public EcBannerListRequest request = new EcBannerListRequest();
    public EcBannerListResponse response = new EcBannerListResponse();

    public interface EcBannerListService {
        /**
         * Must match apiURI by hand, since apiURI is not a constant an annotation can use.
         */
        @POST("v2/ecapi.banner.list")
        @FormUrlEncoded
        Observable<JSONObject> getEcBannerList(@FieldMap Map<String, Object> params);
    }

}
