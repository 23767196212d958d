/*
 * Holds one amount string, read from and written to the "amount" key of server JSON.
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BONUS_INFO implements Serializable {

    public String amount;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        // A null object returns early and keeps the current amount.
        if (jsonObject == null) return;
        amount = Utils.getString(jsonObject, "amount");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("amount", amount);
        return jsonObject;
    }

}
