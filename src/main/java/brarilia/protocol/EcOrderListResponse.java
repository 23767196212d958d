/*
 * Parses the order list reply into ORDER items plus a PAGED block, and writes the same two keys
 * back out.
 */
package brarilia.protocol;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcOrderListResponse implements Serializable {

    public ArrayList<ORDER> orders = new ArrayList<ORDER>();
    public PAGED paged;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        // Null when orders is absent or not an array, and the loop is then skipped.
        JSONArray ordersArray = jsonObject.optJSONArray("orders");
        if (ordersArray != null) {
            // Items are appended to the existing list, so a second parse on one instance
            // duplicates them. getJSONObject throws JSONException on a non-object element.
            for (int i = 0; i < ordersArray.length(); i++) {
                ORDER item = new ORDER();
                item.fromJson(ordersArray.getJSONObject(i));
                orders.add(item);
            }
        }
        // paged is always set to a new PAGED, so it is non-null after any non-null parse.
        paged = new PAGED();
        paged.fromJson(jsonObject.optJSONObject("paged"));
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONArray ordersArray = new JSONArray();
        for (ORDER item : orders) {
            ordersArray.put(item.toJson());
        }
        jsonObject.put("orders", ordersArray);
        if (paged != null) {
            jsonObject.put("paged", paged.toJson());
        }
        return jsonObject;
    }

}
