/*
 * Carries one shipping status entry, content text plus a datetime string, through JSON under the
 * same keys; datetime is never parsed into a date here.
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SHIPPING_STATUS implements Serializable {

    public String content;
    public String datetime;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        content = Utils.getString(jsonObject, "content");
        datetime = Utils.getString(jsonObject, "datetime");
    }

    public JSONObject toJson() throws JSONException {
        // Null fields are left out of the result by put.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("content", content);
        jsonObject.put("datetime", datetime);
        return jsonObject;
    }

}
