/*
 * Empty request body for the theme list: fromJson reads nothing and toJson yields an empty
 * JSONObject, so the call sends no fields.
 */
package appcore.api.theme;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcThemeListRequest implements Serializable {

	/** 从Json数据转换为Java对象 */
	public void fromJson(JSONObject localItemObject) throws JSONException {
		// Null input is ignored rather than thrown.
		if (localItemObject == null) {
			return;
		}
		JSONArray itemJSONArray = new JSONArray();
	}

	/** 从Java对象转换为Json数据 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		return localItemObject;
	}

}
