/*
 * Carries an id and a value string through JSON under the same keys; fromJson leaves both
 * unchanged when given null.
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class USER_VALUE implements Serializable {

    public String id;
    public String value;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        id = Utils.getString(jsonObject, "id");
        value = Utils.getString(jsonObject, "value");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // toJson returns a new object each call, omitting any key whose field is null.
        jsonObject.put("id", id);
        jsonObject.put("value", value);
        return jsonObject;
    }

}
