/*
 * Parses the preview reply into a single THEME taken from its "theme" object, and writes it back
 * under the same key.
 */
package appcore.api.theme;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcThemePreviewResponse implements Serializable {

    public THEME theme;

    /** 从Json数据转换为Java对象 */
    public void fromJson(JSONObject localItemObject) throws JSONException {
        if (localItemObject == null) {
            return;
        }
        JSONArray itemJSONArray = new JSONArray();
        JSONObject itemJSONObject = localItemObject.optJSONObject("theme");
        // A THEME is built even when the key is absent, and the null from optJSONObject is passed
        // into fromJson.
        THEME item = new THEME();
        item.fromJson(itemJSONObject);
        theme = item;
    }

    /** 从Java对象转换为Json数据 */
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        JSONObject itemJSONObject ;
        // A null theme yields an empty JSON object.
        if (theme != null){
            itemJSONObject = theme.toJson();
            localItemObject.put("theme", itemJSONObject);
        }
        return localItemObject;
    }

}
