/*
 * Alipay payment data holding one string under "order_string". fromJson leaves the field unchanged
 * on null input, and toJson omits the key when the field is null.
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PAYMENT_ALIPAY implements Serializable {

    public String order_string;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        order_string = Utils.getString(jsonObject, "order_string");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("order_string", order_string);
        return jsonObject;
    }

}
