/*
 * Payment request that names an order by integer id and carries a payment code, read from and
 * written to JSON under "order" and "code".
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EcPaymentPayRequest implements Serializable {

    public int order;
    public String code;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        // A missing or non-numeric "order" becomes 0 through optInt, and toJson then sends 0.
        order = jsonObject.optInt("order");
        code = Utils.getString(jsonObject, "code");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("order", order);
        // A null code drops the key from the object, because org.json removes entries put with
        // null.
        jsonObject.put("code", code);
        return jsonObject;
    }

}
