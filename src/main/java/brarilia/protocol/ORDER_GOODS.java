/*
 * One line of an order, holding string id, name and price plus an integer amount, mapped directly
 * to and from JSON keys of the same names.
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ORDER_GOODS implements Serializable {

    public String id;
    public String name;
    public String price;
    /**
     * price is a String, while amount is an int read with optInt and defaulting to 0; no line
     * total is computed here.
     */
    public int amount;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        id = Utils.getString(jsonObject, "id");
        name = Utils.getString(jsonObject, "name");
        price = Utils.getString(jsonObject, "price");
        amount = jsonObject.optInt("amount");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        // Null string fields are dropped from the output, while amount is always written.
        jsonObject.put("name", name);
        jsonObject.put("price", price);
        jsonObject.put("amount", amount);
        return jsonObject;
    }

}
