/*
 * Carries a promotion's name and price, both strings, to and from JSON under the same key names.
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PRODUCT_PROMO implements Serializable {

    public String name;
    public String price;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        // A null input returns before any field is set, so earlier values survive.
        if (jsonObject == null) return;
        name = Utils.getString(jsonObject, "name");
        price = Utils.getString(jsonObject, "price");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", name);
        jsonObject.put("price", price);
        return jsonObject;
    }

}
