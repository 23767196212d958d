/*
 * Request body for the push update, holding one field that maps to the JSON key "device_id".
 */
package appcore.api.push;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcPushUpdateRequest implements Serializable {
	public String device_id;

	public void fromJson(JSONObject localJSON) throws JSONException {
		if (localJSON != null) {
			JSONArray localJSONArray;
			localJSONArray = new JSONArray();
			// optString gives an empty string when the key is missing, so a parsed request never
			// holds a null id.
			this.device_id = localJSON.optString("device_id");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localJSON;
		JSONArray localJSONArray;
		localJSON = new JSONObject();
		localJSONArray = new JSONArray();
		// A null device_id makes org.json drop the key instead of storing null, and the output is
		// then an empty object.
		localJSON.put("device_id", this.device_id);
		return localJSON;
	}
}
