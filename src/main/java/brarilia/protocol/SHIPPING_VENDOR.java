/*
 * Carries a shipping vendor's id, name and price, all strings, through JSON under the same keys;
 * price is not converted to a number.
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SHIPPING_VENDOR implements Serializable {

    public String id;
    public String name;
    public String price;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        // A null input returns at once, leaving the three fields as they were.
        if (jsonObject == null) return;
        id = Utils.getString(jsonObject, "id");
        name = Utils.getString(jsonObject, "name");
        price = Utils.getString(jsonObject, "price");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("name", name);
        jsonObject.put("price", price);
        return jsonObject;
    }

}
