/*
 * Carries a product id and an integer amount through JSON under the same keys.
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SHIPPING_PRODUCT implements Serializable {

    public String id;
    public int amount;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        id = Utils.getString(jsonObject, "id");
        // An absent or non-numeric amount becomes 0, and toJson then writes "amount":0.
        amount = jsonObject.optInt("amount");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("amount", amount);
        return jsonObject;
    }

}
