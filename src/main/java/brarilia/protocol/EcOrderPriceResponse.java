/*
 * Wraps the ORDER_PRICE block of the price reply and maps it to and from the order_price key.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EcOrderPriceResponse implements Serializable {

    public ORDER_PRICE order_price;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        // A new ORDER_PRICE is created even when the key is absent, so the field is non-null after
        // a non-null parse.
        order_price = new ORDER_PRICE();
        order_price.fromJson(jsonObject.optJSONObject("order_price"));
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (order_price != null) {
            jsonObject.put("order_price", order_price.toJson());
        }
        return jsonObject;
    }

}
