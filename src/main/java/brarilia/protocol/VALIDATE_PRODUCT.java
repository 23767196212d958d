/*
 * Carries a product string and an integer amount through JSON under the same keys.
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class VALIDATE_PRODUCT implements Serializable {

    public String product;
    public int amount;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        product = Utils.getString(jsonObject, "product");
        // optInt turns a missing or non-numeric amount into 0, and toJson writes that 0 back.
        amount = jsonObject.optInt("amount");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("product", product);
        jsonObject.put("amount", amount);
        return jsonObject;
    }

}
