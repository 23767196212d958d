/*
 * Carries the page number and page size for the category recommendation call and maps them
 * one-to-one to the JSON keys "page" and "per_page".
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcRecommendCategoryListRequest implements Serializable {
	public int page;
	public int per_page;

	public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            JSONArray subItemArray = new JSONArray();
            // optInt gives 0 for a missing or non-numeric key, so parsing an empty object sets
            // both fields to 0.
            page = jsonObject.optInt("page");
            per_page = jsonObject.optInt("per_page");
        }
    }

	public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray subItemArray = new JSONArray();
        localItemObject.put("page", page);
        localItemObject.put("per_page", per_page);
        return localItemObject;
    }
}
