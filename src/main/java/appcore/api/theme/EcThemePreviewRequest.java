/*
 * Request for a theme preview, holding only the theme string and mapping it to and from a "theme"
 * JSON key.
 */
package appcore.api.theme;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcThemePreviewRequest implements Serializable {

    public String theme;
	/** 从Json数据转换为Java对象 */
	public void fromJson(JSONObject localItemObject) throws JSONException {
		if (localItemObject == null) {
			return;
		}
		JSONArray itemJSONArray = new JSONArray();
		// A missing key gives an empty string, not null.
		theme = localItemObject.optString("theme");
	}

	/** 从Java对象转换为Json数据 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		// A null theme leaves the key out.
		localItemObject.put("theme", theme);
		return localItemObject;
	}

}
