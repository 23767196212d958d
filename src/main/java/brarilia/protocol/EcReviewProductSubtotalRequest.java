/*
 * Holds the single product value for the review subtotal call, mapped to and from the JSON key
 * "product".
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcReviewProductSubtotalRequest implements Serializable {
	public String product;

	public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            JSONArray subItemArray = new JSONArray();
            // optString gives "" when the key is missing, so the field is not null after fromJson.
            product = jsonObject.optString("product");
        }

    }

	public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray subItemArray = new JSONArray();
        // When product is null, org.json drops the key and the result is an empty object.
        localItemObject.put("product", product);
        return localItemObject;
    }
}
