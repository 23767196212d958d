/*
 * Parameters for listing usable coupons: paging, a shop id and a total price, mapped one key per
 * field.
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EcCouponAvailableRequest implements Serializable {

    public int page;
    public int per_page;
    public int shop;
    public String total_price;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        page = jsonObject.optInt("page");
        per_page = jsonObject.optInt("per_page");
        // shop is an int here and is read with optInt, so a missing shop becomes 0.
        shop = jsonObject.optInt("shop");
        total_price = Utils.getString(jsonObject, "total_price");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("page", page);
        jsonObject.put("per_page", per_page);
        jsonObject.put("shop", shop);
        // total_price is a string, and put drops the key when it is null, so an unset price is not
        // sent.
        jsonObject.put("total_price", total_price);
        return jsonObject;
    }

}
