/*
 * Holds the status filter and paging for the score history call, each mapped to a JSON key of the
 * same name.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcScoreHistoryListRequest implements Serializable {
	public int status;// 历史记录状态
	public int page;
	public int per_page;

	public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            JSONArray subItemArray = new JSONArray();
            // optInt gives 0 for any missing or non-numeric key, so all three fields default to 0.
            page = jsonObject.optInt("page");
            per_page = jsonObject.optInt("per_page");
            status = jsonObject.optInt("status");
        }
    }

	public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray subItemArray = new JSONArray();
        // All three ints are always written, so a caller that never sets status sends 0.
        localItemObject.put("page", page);
        localItemObject.put("per_page", per_page);
        localItemObject.put("status", status);

        return localItemObject;
    }
}
