/*
 * Holds the available payment types parsed from a reply, each with a code and a name, and
 * serializes them back. fromJson turns each element of "payment_types" into a PAYMENT_TYPE in
 * array order, and toJson emits them under the same key.
 */
package brarilia.protocol;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcPaymentTypesListResponse implements Serializable {

    public ArrayList<PAYMENT_TYPE> payment_types = new ArrayList<PAYMENT_TYPE>();

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        // A missing or non-array "payment_types" gives null here and leaves the list untouched.
        JSONArray payment_typesArray = jsonObject.optJSONArray("payment_types");
        if (payment_typesArray != null) {
            for (int i = 0; i < payment_typesArray.length(); i++) {
                PAYMENT_TYPE item = new PAYMENT_TYPE();
                item.fromJson(payment_typesArray.getJSONObject(i));
                // Entries are appended, so parsing twice into one instance duplicates them; a
                // non-object element throws before being added.
                payment_types.add(item);
            }
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONArray payment_typesArray = new JSONArray();
        for (PAYMENT_TYPE item : payment_types) {
            payment_typesArray.put(item.toJson());
        }
        // An empty list is still written, as an empty array.
        jsonObject.put("payment_types", payment_typesArray);
        return jsonObject;
    }

}
