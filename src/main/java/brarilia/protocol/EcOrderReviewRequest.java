/*
 * Review submission payload made of an order identifier, a list of ORDER_REVIEW entries and an
 * anonymity value. fromJson fills these fields from an object, and toJson rebuilds the same three
 * keys.
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcOrderReviewRequest implements Serializable {

    public String order;
    public ArrayList<ORDER_REVIEW> review = new ArrayList<ORDER_REVIEW>();
    /**
     * Stored as an int; optInt gives 0 when the key is absent or not numeric.
     */
    public int is_anonymous;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        order = Utils.getString(jsonObject, "order");
        JSONArray reviewArray = jsonObject.optJSONArray("review");
        if (reviewArray != null) {
            // Each element must be a JSON object or getJSONObject throws, and entries are appended
            // to whatever the list already holds.
            for (int i = 0; i < reviewArray.length(); i++) {
                ORDER_REVIEW item = new ORDER_REVIEW();
                item.fromJson(reviewArray.getJSONObject(i));
                review.add(item);
            }
        }
        is_anonymous = jsonObject.optInt("is_anonymous");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // org.json removes a key that is put with a null value, so an unset order is left out
        // rather than sent as null.
        jsonObject.put("order", order);
        JSONArray reviewArray = new JSONArray();
        for (ORDER_REVIEW item : review) {
            reviewArray.put(item.toJson());
        }
        jsonObject.put("review", reviewArray);
        jsonObject.put("is_anonymous", is_anonymous);
        return jsonObject;
    }

}
