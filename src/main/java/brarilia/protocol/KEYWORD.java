/*
 * A single search keyword holding its text under "content"; on null input fromJson returns without
 * touching the field, and toJson omits the key when content is null.
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class KEYWORD implements Serializable {

    public String content;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        content = Utils.getString(jsonObject, "content");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("content", content);
        return jsonObject;
    }

}
