/*
 * Names the order to cancel and the reason, both as strings under the keys order and reason.
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EcOrderCancelRequest implements Serializable {

    public String order;
    public String reason;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        order = Utils.getString(jsonObject, "order");
        reason = Utils.getString(jsonObject, "reason");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // put with a null value removes the key, so an unset order or reason is omitted from the
        // JSON.
        jsonObject.put("order", order);
        jsonObject.put("reason", reason);
        return jsonObject;
    }

}
