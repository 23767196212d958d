/*
 * Balance record mapped to and from server JSON under the keys amount, memo and status.
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BALANCE implements Serializable {

    public String amount;
    public String memo;
    public int status;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        amount = Utils.getString(jsonObject, "amount");
        memo = Utils.getString(jsonObject, "memo");
        // optInt gives 0 when status is missing or not a number, so 0 also stands for an absent
        // value.
        status = jsonObject.optInt("status");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("amount", amount);
        jsonObject.put("memo", memo);
        // status is a primitive and is always written, as 0 if never set, while a null amount or
        // memo drops its key.
        jsonObject.put("status", status);
        return jsonObject;
    }

}
