/*
 * Parses the available-coupon reply into COUPON items and a PAGED block, and writes both back out.
 */
package brarilia.protocol;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcCouponAvailableResponse implements Serializable {

    public ArrayList<COUPON> coupons = new ArrayList<COUPON>();
    public PAGED paged;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        // When coupons is missing or not an array this is null, and no items are added.
        JSONArray couponsArray = jsonObject.optJSONArray("coupons");
        if (couponsArray != null) {
            // Items are appended to whatever the list holds, so parse each instance once. A
            // non-object element throws JSONException.
            for (int i = 0; i < couponsArray.length(); i++) {
                COUPON item = new COUPON();
                item.fromJson(couponsArray.getJSONObject(i));
                coupons.add(item);
            }
        }
        // paged is always replaced by a new PAGED, even when the key is absent, so it is non-null
        // after a non-null parse.
        paged = new PAGED();
        paged.fromJson(jsonObject.optJSONObject("paged"));
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONArray couponsArray = new JSONArray();
        for (COUPON item : coupons) {
            couponsArray.put(item.toJson());
        }
        jsonObject.put("coupons", couponsArray);
        if (paged != null) {
            jsonObject.put("paged", paged.toJson());
        }
        return jsonObject;
    }

}
