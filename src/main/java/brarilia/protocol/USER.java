/*
 * Carries a user's id, username, nickname, integer gender and is_completed flag through JSON under
 * the same keys.
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class USER implements Serializable {

    public String id;
    public String username;
    public String nickname;
    public int gender;
    public boolean is_completed;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        id = Utils.getString(jsonObject, "id");
        username = Utils.getString(jsonObject, "username");
        nickname = Utils.getString(jsonObject, "nickname");
        // gender is read with optInt, so a missing value becomes 0; toJson always writes it, so an
        // absent gender round-trips as 0.
        gender = jsonObject.optInt("gender");
        // is_completed likewise defaults to false when missing.
        is_completed = jsonObject.optBoolean("is_completed");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("username", username);
        jsonObject.put("nickname", nickname);
        jsonObject.put("gender", gender);
        jsonObject.put("is_completed", is_completed);
        return jsonObject;
    }

}
