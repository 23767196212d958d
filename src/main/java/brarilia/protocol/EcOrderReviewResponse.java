/*
 * Parses the order review reply, which carries one ORDER under "order", and writes it back out.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EcOrderReviewResponse implements Serializable {

    public ORDER order;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        // A new ORDER is assigned even when the key is missing. ORDER.fromJson returns at once on
        // null, so the field then holds an ORDER with default values instead of null.
        order = new ORDER();
        order.fromJson(jsonObject.optJSONObject("order"));
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // order is null only if no non-null object was ever parsed, and then the key is omitted.
        if (order != null) {
            jsonObject.put("order", order.toJson());
        }
        return jsonObject;
    }

}
