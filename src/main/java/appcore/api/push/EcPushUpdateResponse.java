/*
 * Status reply of the push update: a success flag and an error code as ints, plus an error text,
 * parsed from JSON and written back to it.
 */
package appcore.api.push;

import foundation.helper.Utils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcPushUpdateResponse implements Serializable {
	public int succeed;
	public int error_code;
	public String error_desc;

	public void fromJson(JSONObject localJSON) throws JSONException {
		if (localJSON != null) {
			JSONArray localJSONArray;
			localJSONArray = new JSONArray();
			// optInt yields 0 for a missing or non-numeric value, so an absent "succeed" reads the
			// same as an explicit 0.
			this.succeed = localJSON.optInt("succeed");
			this.error_code = localJSON.optInt("error_code");
			// The text is read through Utils.getString rather than optString. If it ends up null,
			// toJson leaves the "error_desc" key out.
			this.error_desc = Utils.getString(localJSON, "error_desc");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localJSON;
		JSONArray localJSONArray;
		localJSON = new JSONObject();
		localJSONArray = new JSONArray();
		localJSON.put("succeed", this.succeed);
		localJSON.put("error_code", this.error_code);
		localJSON.put("error_desc", this.error_desc);
		return localJSON;
	}
}
