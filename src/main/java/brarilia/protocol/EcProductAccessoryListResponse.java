/*
 * Parses one page of accessory products together with its PAGED counters, and writes both back.
 * Products come from the "products" array, one PRODUCT per element appended in array order, and
 * paging data comes from "paged".
 */
package brarilia.protocol;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcProductAccessoryListResponse implements Serializable {

    public ArrayList<PRODUCT> products = new ArrayList<PRODUCT>();
    public PAGED paged;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        // An absent or non-array "products" yields null, so the list is left as it was.
        JSONArray productsArray = jsonObject.optJSONArray("products");
        if (productsArray != null) {
            for (int i = 0; i < productsArray.length(); i++) {
                PRODUCT item = new PRODUCT();
                // getJSONObject throws JSONException for a non-object element, which aborts the
                // parse with earlier items already added and paged not yet replaced.
                item.fromJson(productsArray.getJSONObject(i));
                products.add(item);
            }
        }
        // paged is always replaced. If the key is missing, PAGED.fromJson returns on null, leaving
        // total and more at 0.
        paged = new PAGED();
        paged.fromJson(jsonObject.optJSONObject("paged"));
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONArray productsArray = new JSONArray();
        for (PRODUCT item : products) {
            productsArray.put(item.toJson());
        }
        jsonObject.put("products", productsArray);
        // paged is null only before any non-null parse; in that case the key is omitted.
        if (paged != null) {
            jsonObject.put("paged", paged.toJson());
        }
        return jsonObject;
    }

}
