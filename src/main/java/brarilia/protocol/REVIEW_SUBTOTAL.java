/*
 * Carries a review count through JSON; a missing or non-numeric total reads as 0, and toJson
 * always writes the number.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class REVIEW_SUBTOTAL implements Serializable {

    public int total;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        total = jsonObject.optInt("total");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("total", total);
        return jsonObject;
    }

}
