/*
 * Wraps a single REVIEW_SUBTOTAL under the JSON key "subtotal". fromJson always replaces the field
 * with a new instance, and toJson hands it to that instance's own toJson.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcReviewProductSubtotalResponse implements Serializable {
	public REVIEW_SUBTOTAL subtotal;

	public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            JSONArray subItemArray = new JSONArray();
        {
            // optJSONObject yields null when "subtotal" is missing or not an object, yet a
            // REVIEW_SUBTOTAL is still created and given that value.
            JSONObject subItemObject = jsonObject.optJSONObject("subtotal");
            REVIEW_SUBTOTAL localItem = new REVIEW_SUBTOTAL();
            localItem.fromJson(subItemObject);
            subtotal = localItem;
        }
        }

    }

	public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray subItemArray = new JSONArray();
        {
            // When subtotal is null, the result is an empty JSONObject.
            if (subtotal != null) {

                localItemObject.put("subtotal", subtotal.toJson());
            }
        }
        return localItemObject;
    }
}
