/*
 * Payment type entry with a string code and a display name, copied to and from JSON keys of the
 * same names.
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PAYMENT_TYPE implements Serializable {

    public String code;
    public String name;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        code = Utils.getString(jsonObject, "code");
        name = Utils.getString(jsonObject, "name");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", code);
        // Null code or name values are left out of the object, since org.json removes keys put
        // with null.
        jsonObject.put("name", name);
        return jsonObject;
    }

}
