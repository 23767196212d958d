/*
 * Maps an object with one tn string to and from JSON; a null input to fromJson leaves tn as it
 * was, and toJson builds a new object each call.
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PAYMENT_UNIONPAY implements Serializable {

    public String tn;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        tn = Utils.getString(jsonObject, "tn");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tn", tn);
        return jsonObject;
    }

}
