/*
 * Describes the push update call: the service interface posts a map as form-encoded fields to the
 * push update endpoint and emits the JSON reply as an RxJava Observable.
 */
package appcore.api.push;

import foundation.network.wrapper.HttpApi;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public class EcPushUpdateApi extends HttpApi {
	public EcPushUpdateRequest request;
	public EcPushUpdateResponse response;

	public EcPushUpdateApi() {
		this.request = new EcPushUpdateRequest();
		this.response = new EcPushUpdateResponse();
	}

	public static String apiURI = "v2/ecapi.push.update";

	public interface EcPushUpdateService {
		@FormUrlEncoded
		@POST("v2/ecapi.push.update")
		Observable<JSONObject> getEcPushUpdate(@FieldMap Map<String, Object> params);
	}
}
