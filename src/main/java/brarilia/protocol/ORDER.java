/*
 * Order record parsed from JSON: id, sn, an integer status, total and creation time as strings,
 * and a list of ORDER_GOODS lines. fromJson reads each scalar and then walks the "goods" array,
 * and toJson writes the same keys and always includes a goods array.
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ORDER implements Serializable {

    public String id;
    public String sn;
    /**
     * Read with optInt, so a missing or non-numeric status becomes 0, which looks the same as a
     * real 0.
     */
    public int status;
    /**
     * total is kept as a String; no numeric parsing or summing of goods happens in this class.
     */
    public String total;
    public String created_at;
    public ArrayList<ORDER_GOODS> goods = new ArrayList<ORDER_GOODS>();

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        id = Utils.getString(jsonObject, "id");
        sn = Utils.getString(jsonObject, "sn");
        status = jsonObject.optInt("status");
        total = Utils.getString(jsonObject, "total");
        created_at = Utils.getString(jsonObject, "created_at");
        JSONArray goodsArray = jsonObject.optJSONArray("goods");
        // No "goods" key, or one that is not an array, leaves the list unchanged.
        if (goodsArray != null) {
            for (int i = 0; i < goodsArray.length(); i++) {
                ORDER_GOODS item = new ORDER_GOODS();
                item.fromJson(goodsArray.getJSONObject(i));
                // Goods are appended, so a second fromJson on the same ORDER adds to the earlier
                // lines; a non-object element throws JSONException after the scalars have already
                // been set.
                goods.add(item);
            }
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("sn", sn);
        jsonObject.put("status", status);
        jsonObject.put("total", total);
        jsonObject.put("created_at", created_at);
        JSONArray goodsArray = new JSONArray();
        for (ORDER_GOODS item : goods) {
            goodsArray.put(item.toJson());
        }
        jsonObject.put("goods", goodsArray);
        return jsonObject;
    }

}
