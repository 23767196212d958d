/*
 * Holds the filter and paging values for recommended products, four string filters plus page and
 * page size, each mapped to a JSON key of the same name.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcRecommendProductListRequest implements Serializable {
	public String brand;
	public String category;
	public String shop;
	public String product;
	public int page;
	public int per_page;

	public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            JSONArray subItemArray = new JSONArray();
            // optString returns "" for a missing key, so after fromJson these strings are empty
            // rather than null.
            brand = jsonObject.optString("brand");
            category = jsonObject.optString("category");
            shop = jsonObject.optString("shop");
            product = jsonObject.optString("product");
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
        localItemObject.put("brand", brand);
        localItemObject.put("category", category);
        localItemObject.put("shop", shop);
        localItemObject.put("product", product);
        localItemObject.put("page", page);
        localItemObject.put("per_page", per_page);
        return localItemObject;
    }
}
