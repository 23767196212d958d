/*
 * Holds the shop, category and keyword filters plus paging for the category search call, each
 * mapped to a JSON key of the same name.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcSearchCategoryListRequest implements Serializable {
	public String shop;
	public String category;
	public String keyword;
	public int page;
	public int per_page;

	public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            JSONArray subItemArray = new JSONArray();
            // optString gives "" for a missing key, so after fromJson these three strings are
            // empty rather than null.
            shop = jsonObject.optString("shop");
            category = jsonObject.optString("category");
            keyword = jsonObject.optString("keyword");
            // Missing or non-numeric page values become 0.
            page = jsonObject.optInt("page");
            per_page = jsonObject.optInt("per_page");
        }
    }

	public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray subItemArray = new JSONArray();
        // org.json drops a key whose value is null, so a filter still null is absent from the
        // output, while a "" filled in by fromJson is written.
        localItemObject.put("shop", shop);
        localItemObject.put("category", category);
        localItemObject.put("keyword", keyword);
        localItemObject.put("page", page);
        localItemObject.put("per_page", per_page);
        return localItemObject;
    }
}
