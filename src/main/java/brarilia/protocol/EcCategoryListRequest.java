/*
 * Paging plus a shop value for the category list, mapped one key per field to and from JSON.
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EcCategoryListRequest implements Serializable {

    public int page;
    public int per_page;
    public String shop;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        page = jsonObject.optInt("page");
        // optInt turns a missing page or per_page into 0.
        per_page = jsonObject.optInt("per_page");
        shop = Utils.getString(jsonObject, "shop");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("page", page);
        jsonObject.put("per_page", per_page);
        // JSONObject.put with a null value removes the key, so an unset shop is left out of the
        // JSON.
        jsonObject.put("shop", shop);
        return jsonObject;
    }

}
