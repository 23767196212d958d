/*
 * Cash gift record mapped to and from server JSON as the strings id, name and value.
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CASHGIFT implements Serializable {

    public String id;
    public String name;
    public String value;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        // A null object returns at once and leaves every field unchanged.
        if (jsonObject == null) return;
        id = Utils.getString(jsonObject, "id");
        name = Utils.getString(jsonObject, "name");
        value = Utils.getString(jsonObject, "value");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // A null field drops its key, since JSONObject.put with a null value removes it.
        jsonObject.put("id", id);
        jsonObject.put("name", name);
        jsonObject.put("value", value);
        return jsonObject;
    }

}
