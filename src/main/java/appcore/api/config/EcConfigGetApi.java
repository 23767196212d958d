/*
 * Describes the config-fetch call: the service interface posts a map as form-encoded fields to the
 * config endpoint and emits the JSON reply through an RxJava Observable.
 */
package appcore.api.config;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcConfigGetApi extends HttpApi {
	public EcConfigGetRequest request;
	public EcConfigGetResponse response;

	public EcConfigGetApi() {
		this.request = new EcConfigGetRequest();
		this.response = new EcConfigGetResponse();
	}

	public static String apiURI = "v2/ecapi.config.get";

	public interface EcConfigGetService {
		@FormUrlEncoded
		@POST("v2/ecapi.config.get")
		Observable<JSONObject> getEcConfigGet(@FieldMap Map<String, Object> params);
	}
}
