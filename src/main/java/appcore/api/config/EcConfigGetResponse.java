/*
 * Top-level reply of the config fetch: it splits the JSON into its "config", "feature" and
 * "platform" sections and hands each to that section's type for parsing and serialization.
 */
package appcore.api.config;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcConfigGetResponse implements Serializable {
	public CONFIG config;
	public FEATURE feature;
	public PLATFORM platform;

	/**
	 * A non-null input always yields three non-null sections, each built from null when its key is
	 * missing. A null input leaves the fields untouched.
	 */
	public void fromJson(JSONObject localJSON) throws JSONException {
		if (localJSON != null) {
			JSONArray localJSONArray;
			localJSONArray = new JSONArray();
			{
				CONFIG obj = new CONFIG();
				obj.fromJson(localJSON.optJSONObject("config"));
				this.config = obj;
			}
			{
				FEATURE obj = new FEATURE();
				obj.fromJson(localJSON.optJSONObject("feature"));
				this.feature = obj;
			}
			{
				PLATFORM obj = new PLATFORM();
				obj.fromJson(localJSON.optJSONObject("platform"));
				this.platform = obj;
			}
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localJSON;
		JSONArray localJSONArray;
		localJSON = new JSONObject();
		localJSONArray = new JSONArray();
		// Sections that are still null, as on a fresh instance, are left out of the output.
		if (this.config != null) {
			localJSON.put("config", this.config.toJson());
		}
		if (this.feature != null) {
			localJSON.put("feature", this.feature.toJson());
		}
		if (this.platform != null) {
			localJSON.put("platform", this.platform.toJson());
		}
		return localJSON;
	}
}
