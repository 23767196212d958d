/*
 * Carries the single order string for the confirm call, under the key order in both directions.
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EcOrderConfirmRequest implements Serializable {

    public String order;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        order = Utils.getString(jsonObject, "order");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // A null order removes the key instead of writing it, because of how put treats null.
        jsonObject.put("order", order);
        return jsonObject;
    }

}
