/*
 * Empty request body for the config fetch: fromJson reads nothing, and toJson always returns a new
 * empty JSON object, so the request carries no fields.
 */
package appcore.api.config;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcConfigGetRequest implements Serializable {

	public void fromJson(JSONObject localJSON) throws JSONException {
		if (localJSON != null) {
			JSONArray localJSONArray;
			localJSONArray = new JSONArray();
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localJSON;
		JSONArray localJSONArray;
		localJSON = new JSONObject();
		localJSONArray = new JSONArray();
		return localJSON;
	}
}
