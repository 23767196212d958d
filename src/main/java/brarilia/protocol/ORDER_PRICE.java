/*
 * Price breakdown of an order held as four strings: total, product, shipping and discount. Each is
 * copied between JSON and the field of the same name, with no arithmetic and no check that the
 * parts add up to the total.
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ORDER_PRICE implements Serializable {

    public String total_price;
    public String product_price;
    public String shipping_price;
    public String discount_price;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        // On null input every field keeps its current value, which is null for a new instance.
        if (jsonObject == null) return;
        total_price = Utils.getString(jsonObject, "total_price");
        product_price = Utils.getString(jsonObject, "product_price");
        shipping_price = Utils.getString(jsonObject, "shipping_price");
        discount_price = Utils.getString(jsonObject, "discount_price");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Any price left null is omitted from the object rather than written as null.
        jsonObject.put("total_price", total_price);
        jsonObject.put("product_price", product_price);
        jsonObject.put("shipping_price", shipping_price);
        jsonObject.put("discount_price", discount_price);
        return jsonObject;
    }

}
