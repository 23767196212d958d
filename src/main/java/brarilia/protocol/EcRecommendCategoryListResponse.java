/*
 * Parses one page of recommended categories with its paging counters and serializes them back.
 * Each element of "categories" becomes a CATEGORY appended in array order, and "paged" fills a new
 * PAGED.
 */
package brarilia.protocol;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcRecommendCategoryListResponse implements Serializable {

    public ArrayList<CATEGORY> categories = new ArrayList<CATEGORY>();
    public PAGED paged;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        // optJSONArray returns null for a missing or non-array value, so the category list is left
        // as it was.
        JSONArray categoriesArray = jsonObject.optJSONArray("categories");
        if (categoriesArray != null) {
            for (int i = 0; i < categoriesArray.length(); i++) {
                CATEGORY item = new CATEGORY();
                // A non-object element throws JSONException, which stops the parse with earlier
                // categories kept and paged untouched.
                item.fromJson(categoriesArray.getJSONObject(i));
                // Appending means a second fromJson on the same instance adds to the existing list
                // instead of replacing it.
                categories.add(item);
            }
        }
        // Always a fresh PAGED; if "paged" is absent, PAGED.fromJson returns on null and both
        // counters stay 0.
        paged = new PAGED();
        paged.fromJson(jsonObject.optJSONObject("paged"));
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONArray categoriesArray = new JSONArray();
        for (CATEGORY item : categories) {
            categoriesArray.put(item.toJson());
        }
        jsonObject.put("categories", categoriesArray);
        if (paged != null) {
            jsonObject.put("paged", paged.toJson());
        }
        return jsonObject;
    }

}
