/*
 * Binds the region-list endpoint: a Retrofit service posts the params map as form fields and
 * returns an rx Observable of JSONObject, with request and response models alongside.
 */
package brarilia.protocol;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcRegionListApi extends HttpApi {


    public EcRegionListResponse response = new EcRegionListResponse();


    public static String apiURI = "v2/ecapi.region.list";


    public interface EcRegionListService {
        @FormUrlEncoded
        @POST("v2/ecapi.region.list")
        Observable<JSONObject> getEcRegionList(@FieldMap Map<String, Object> params);
    }


    public EcRegionListRequest request = new EcRegionListRequest();
}
