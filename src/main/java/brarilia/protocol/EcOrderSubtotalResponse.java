/*
 * Parses the order subtotal reply, a single ORDER_SUBTOTAL of per-status counts under "subtotal",
 * and serializes it back.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EcOrderSubtotalResponse implements Serializable {

    public ORDER_SUBTOTAL subtotal;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        // The field is always replaced by a fresh instance. If "subtotal" is missing,
        // ORDER_SUBTOTAL.fromJson returns on null and every count stays 0.
        subtotal = new ORDER_SUBTOTAL();
        subtotal.fromJson(jsonObject.optJSONObject("subtotal"));
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (subtotal != null) {
            jsonObject.put("subtotal", subtotal.toJson());
        }
        return jsonObject;
    }

}
