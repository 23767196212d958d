/*
 * Sign-in request holding a username and password, converted to and from JSON.
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EcAuthSigninRequest implements Serializable {

    public String username;
    public String password;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        // A null object returns early and keeps both fields.
        if (jsonObject == null) return;
        username = Utils.getString(jsonObject, "username");
        password = Utils.getString(jsonObject, "password");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // A null username or password is left out, since put with a null value removes the key.
        jsonObject.put("username", username);
        jsonObject.put("password", password);
        return jsonObject;
    }

}
