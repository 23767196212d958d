/*
 * Holds brand and category filters plus paging for the shop recommendation call, each mapped to a
 * JSON key of the same name.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcRecommendShopListRequest implements Serializable {
	public String brand;
	public String category;
	public int page;
	public int per_page;

	public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            JSONArray subItemArray = new JSONArray();
            // optString gives "" for a missing key, and optInt below gives 0, so an empty object
            // leaves no null fields.
            brand = jsonObject.optString("brand");
            category = jsonObject.optString("category");
            page = jsonObject.optInt("page");
            per_page = jsonObject.optInt("per_page");
        }
    }

	public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray subItemArray = new JSONArray();
        // A null filter is dropped from the output by org.json rather than written as null.
        localItemObject.put("brand", brand);
        localItemObject.put("category", category);
        localItemObject.put("page", page);
        localItemObject.put("per_page", per_page);
        return localItemObject;
    }
}
