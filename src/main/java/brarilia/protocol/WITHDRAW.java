/*
 * Carries a withdrawal's integer id and status with cash and memo strings through JSON under the
 * same keys.
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class WITHDRAW implements Serializable {

    public int id;
    public String cash;
    public String memo;
    public int status;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        // id and status come from optInt, so each defaults to 0 when absent and is always written
        // by toJson; cash stays a string.
        id = jsonObject.optInt("id");
        cash = Utils.getString(jsonObject, "cash");
        memo = Utils.getString(jsonObject, "memo");
        status = jsonObject.optInt("status");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("cash", cash);
        jsonObject.put("memo", memo);
        jsonObject.put("status", status);
        return jsonObject;
    }

}
