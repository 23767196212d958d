/*
 * Collects the inputs for an order price quote and mirrors them to and from JSON with one key per
 * field. shop, consignee, shipping, cashgift and coupon are strings, score is an int, and
 * order_product is a list of ORDER_PRODUCT lines serialised as nested objects.
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcOrderPriceRequest implements Serializable {

    public String shop;
    public String consignee;
    public String shipping;
    public String cashgift;
    public String coupon;
    public int score;
    public ArrayList<ORDER_PRODUCT> order_product = new ArrayList<ORDER_PRODUCT>();

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        shop = Utils.getString(jsonObject, "shop");
        consignee = Utils.getString(jsonObject, "consignee");
        shipping = Utils.getString(jsonObject, "shipping");
        cashgift = Utils.getString(jsonObject, "cashgift");
        coupon = Utils.getString(jsonObject, "coupon");
        // score is read with optInt, so a missing or non-numeric score becomes 0.
        score = jsonObject.optInt("score");
        // optJSONArray gives null when order_product is missing or not an array, and the list is
        // then left as it was.
        JSONArray order_productArray = jsonObject.optJSONArray("order_product");
        if (order_productArray != null) {
            // Lines are appended to the existing list, so parsing twice into one instance repeats
            // them. getJSONObject throws JSONException if an element is not an object.
            for (int i = 0; i < order_productArray.length(); i++) {
                ORDER_PRODUCT item = new ORDER_PRODUCT();
                item.fromJson(order_productArray.getJSONObject(i));
                order_product.add(item);
            }
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // put removes the key for a null value, so any of these five strings left unset is absent
        // from the output rather than sent as null.
        jsonObject.put("shop", shop);
        jsonObject.put("consignee", consignee);
        jsonObject.put("shipping", shipping);
        jsonObject.put("cashgift", cashgift);
        jsonObject.put("coupon", coupon);
        jsonObject.put("score", score);
        // order_product is always written, as an empty array when there are no lines.
        JSONArray order_productArray = new JSONArray();
        for (ORDER_PRODUCT item : order_product) {
            order_productArray.put(item.toJson());
        }
        jsonObject.put("order_product", order_productArray);
        return jsonObject;
    }

}
