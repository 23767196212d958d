/*
 * Sign-in reply holding the session token and the signed-in USER, converted to and from JSON.
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EcAuthSigninResponse implements Serializable {

    public String token;
    public USER user;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        token = Utils.getString(jsonObject, "token");
        // A new USER is made for any non-null object, even one without a "user" key. A null object
        // returns before this, so on a fresh response user stays null.
        user = new USER();
        user.fromJson(jsonObject.optJSONObject("user"));
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", token);
        if (user != null) {
            jsonObject.put("user", user.toJson());
        }
        return jsonObject;
    }

}
