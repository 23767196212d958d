/*
 * Extends the recommend list reply with a recently_products list. fromJson and toJson each run the
 * parent's version first and then handle this list, so the parent keys and the new key share one
 * JSON object.
 */
package brarilia.protocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The home lists: the recommend lists' hot and good products, with the new products sent under
 * "recently_products".
 */
public class EcHomeProductListResponse extends EcProductRecommendListResponse {

    public ArrayList<PRODUCT> recently_products = new ArrayList<PRODUCT>();

    public void fromJson(JSONObject jsonObject) throws JSONException {
        // The parent parse runs first and receives the object before this method's own null check.
        super.fromJson(jsonObject);
        if (jsonObject == null) return;
        // Null when recently_products is missing or not an array, which leaves the list as it was.
        JSONArray recentlyArray = jsonObject.optJSONArray("recently_products");
        if (recentlyArray != null) {
            // Items are appended, so a repeated parse on one instance grows the list. A non-object
            // element throws JSONException.
            for (int i = 0; i < recentlyArray.length(); i++) {
                PRODUCT item = new PRODUCT();
                item.fromJson(recentlyArray.getJSONObject(i));
                recently_products.add(item);
            }
        }
    }

    public JSONObject toJson() throws JSONException {
        // Builds on the parent's object, so the result holds the parent keys plus
        // recently_products.
        JSONObject jsonObject = super.toJson();
        JSONArray recentlyArray = new JSONArray();
        for (PRODUCT item : recently_products) {
            recentlyArray.put(item.toJson());
        }
        jsonObject.put("recently_products", recentlyArray);
        return jsonObject;
    }

}
