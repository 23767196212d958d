/*
 * Holds the product, grade filter and paging for the review list call, each mapped to a JSON key
 * of the same name.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcReviewProductListRequest implements Serializable {
	public String product;
	public int grade;
	public int page;
	public int per_page;

	public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            JSONArray subItemArray = new JSONArray();
            // A missing product becomes "", and a missing or non-numeric grade, page or per_page
            // becomes 0.
            product = jsonObject.optString("product");
            grade = jsonObject.optInt("grade");
            page = jsonObject.optInt("page");
            per_page = jsonObject.optInt("per_page");
        }
    }

	public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray subItemArray = new JSONArray();
        // A null product is dropped from the output by org.json, while the three ints are always
        // written.
        localItemObject.put("product", product);
        localItemObject.put("grade", grade);
        localItemObject.put("page", page);
        localItemObject.put("per_page", per_page);
        return localItemObject;
    }
}
