/*
 * Moves one string, app_id, between JSON and this Serializable object. fromJson reads the "app_id"
 * key through Utils.getString, and toJson writes it back under that key.
 */
package appcore.api.config;

import foundation.helper.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CONFIG_BUGLY implements Serializable {

    public String app_id;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        // A null object returns at once and leaves app_id as it was.
        if (jsonObject == null) return;
        app_id = Utils.getString(jsonObject, "app_id");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("app_id", app_id);
        return jsonObject;
    }

}
