/*
 * Moves two strings, app_id and app_key, between JSON and this Serializable object. Each one is
 * read through Utils.getString and written back under the same key.
 */
package appcore.api.config;

import foundation.helper.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CONFIG_LEANCLOUD implements Serializable {

    public String app_id;
    public String app_key;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        // A null object returns before either field is touched, so both keep their earlier values.
        if (jsonObject == null) return;
        app_id = Utils.getString(jsonObject, "app_id");
        app_key = Utils.getString(jsonObject, "app_key");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("app_id", app_id);
        jsonObject.put("app_key", app_key);
        return jsonObject;
    }

}
