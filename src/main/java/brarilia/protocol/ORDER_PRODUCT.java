/*
 * Item entry for an order, a goods id string and a count, read from and written to JSON under
 * "goods_id" and "num".
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ORDER_PRODUCT implements Serializable {

    public String goods_id;
    public int num;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        goods_id = Utils.getString(jsonObject, "goods_id");
        // optInt gives 0 when "num" is absent or not numeric.
        num = jsonObject.optInt("num");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("goods_id", goods_id);
        jsonObject.put("num", num);
        return jsonObject;
    }

}
