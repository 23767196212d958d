/*
 * Holds the order cancel reasons parsed from a reply and can turn them back into JSON. fromJson
 * builds one ORDER_CANCEL_REASON per element of the "reasons" array, and toJson writes the list
 * back under the same key.
 */
package brarilia.protocol;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcOrderReasonListResponse implements Serializable {

    public ArrayList<ORDER_CANCEL_REASON> reasons = new ArrayList<ORDER_CANCEL_REASON>();

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        // optJSONArray yields null when the key is missing or is not an array, so such a reply
        // leaves the list as it was.
        JSONArray reasonsArray = jsonObject.optJSONArray("reasons");
        if (reasonsArray != null) {
            for (int i = 0; i < reasonsArray.length(); i++) {
                ORDER_CANCEL_REASON item = new ORDER_CANCEL_REASON();
                // getJSONObject throws JSONException if an element is not an object, which stops
                // parsing with earlier items already added.
                item.fromJson(reasonsArray.getJSONObject(i));
                // Items are appended rather than replaced, so a second fromJson on the same
                // instance doubles the entries.
                reasons.add(item);
            }
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONArray reasonsArray = new JSONArray();
        for (ORDER_CANCEL_REASON item : reasons) {
            reasonsArray.put(item.toJson());
        }
        // The key is written even when the list is empty, giving an empty array.
        jsonObject.put("reasons", reasonsArray);
        return jsonObject;
    }

}
