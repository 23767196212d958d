/*
 * Status filter and paging for the coupon list, one JSON key per field in both directions.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EcCouponListRequest implements Serializable {

    public int status;
    public int page;
    public int per_page;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        // optInt yields 0 for missing keys, so an empty object sets all three fields to 0. A null
        // object leaves them as they were.
        status = jsonObject.optInt("status");
        page = jsonObject.optInt("page");
        per_page = jsonObject.optInt("per_page");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status", status);
        jsonObject.put("page", page);
        jsonObject.put("per_page", per_page);
        return jsonObject;
    }

}
