/*
 * Carries a stock entry's id, goods_attr and count through JSON under the same keys.
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PRODUCT_STOCK implements Serializable {

    public String id;
    public String goods_attr;
    public int stock_number;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        id = Utils.getString(jsonObject, "id");
        goods_attr = Utils.getString(jsonObject, "goods_attr");
        // optInt gives 0 when stock_number is missing or not numeric, and toJson always writes it,
        // so a missing count comes back as 0.
        stock_number = jsonObject.optInt("stock_number");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("goods_attr", goods_attr);
        jsonObject.put("stock_number", stock_number);
        return jsonObject;
    }

}
