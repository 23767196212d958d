/*
 * Bonus record mapped to and from server JSON as two strings, id and amount.
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BONUS implements Serializable {

    public String id;
    public String amount;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        // A null object returns at once and keeps the old values.
        if (jsonObject == null) return;
        id = Utils.getString(jsonObject, "id");
        amount = Utils.getString(jsonObject, "amount");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // A null id or amount drops its key, because put with a null value removes it.
        jsonObject.put("id", id);
        jsonObject.put("amount", amount);
        return jsonObject;
    }

}
