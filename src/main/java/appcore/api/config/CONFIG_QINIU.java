/*
 * Holds no fields: fromJson ignores its input, null included, and toJson returns a new empty JSON
 * object, so nothing survives.
 */
package appcore.api.config;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CONFIG_QINIU implements Serializable {

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        return jsonObject;
    }

}
