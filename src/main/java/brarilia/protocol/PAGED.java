/*
 * Paging counters read from and written to JSON as the ints "total" and "more".
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PAGED implements Serializable {

    public int total;
    public int more;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        total = jsonObject.optInt("total");
        // optInt gives 0 for an absent or non-numeric value, the same as an explicit 0.
        more = jsonObject.optInt("more");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("total", total);
        jsonObject.put("more", more);
        return jsonObject;
    }

}
