/*
 * Parses the theme-list reply by wrapping each element of its "themes" array in a THEME, and
 * writes the list back out in the same shape.
 */
package appcore.api.theme;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcThemeListResponse implements Serializable {

    public ArrayList<THEME> themes = new ArrayList<THEME>();

    /** 从Json数据转换为Java对象 */
    public void fromJson(JSONObject localItemObject) throws JSONException {
        if (localItemObject == null) {
            return;
        }
        JSONArray itemJSONArray = new JSONArray();
        // optJSONArray gives null when the key is absent or not an array, so the list is left
        // untouched.
        itemJSONArray = localItemObject.optJSONArray("themes");
        if (itemJSONArray != null) {
            for (int i = 0; i < itemJSONArray.length(); i++) {
                // A non-object element throws JSONException, and the items added before it stay in
                // the list.
                JSONObject itemJSONObject = itemJSONArray.getJSONObject(i);
                THEME item = new THEME();
                item.fromJson(itemJSONObject);
                // The list is never cleared, so parsing twice appends duplicates.
                themes.add(item);
            }
        }
    }

    /** 从Java对象转换为Json数据 */
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        for (int i = 0; i < themes.size(); i++) {
            THEME item = themes.get(i);
            JSONObject itemJSONObject = item.toJson();
            itemJSONArray.put(itemJSONObject);
        }

        // The key is written even when the list is empty, as an empty array.
        localItemObject.put("themes", itemJSONArray);
        return localItemObject;
    }

}
