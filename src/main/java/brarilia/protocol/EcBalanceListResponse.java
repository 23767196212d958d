/*
 * Parses the balance list reply into BALANCE items plus a PAGED block, and toJson writes the same
 * two keys back out.
 */
package brarilia.protocol;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcBalanceListResponse implements Serializable {

    public ArrayList<BALANCE> balances = new ArrayList<BALANCE>();
    public PAGED paged;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        // optJSONArray gives null when balances is missing or not an array, and the loop is then
        // skipped.
        JSONArray balancesArray = jsonObject.optJSONArray("balances");
        if (balancesArray != null) {
            // Items are appended to the existing list, so a second fromJson on one instance adds
            // to it. getJSONObject throws JSONException for a non-object element.
            for (int i = 0; i < balancesArray.length(); i++) {
                BALANCE item = new BALANCE();
                item.fromJson(balancesArray.getJSONObject(i));
                balances.add(item);
            }
        }
        // A new PAGED is created even without a paged key, so paged is non-null after any non-null
        // parse.
        paged = new PAGED();
        paged.fromJson(jsonObject.optJSONObject("paged"));
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONArray balancesArray = new JSONArray();
        for (BALANCE item : balances) {
            balancesArray.put(item.toJson());
        }
        jsonObject.put("balances", balancesArray);
        if (paged != null) {
            jsonObject.put("paged", paged.toJson());
        }
        return jsonObject;
    }

}
