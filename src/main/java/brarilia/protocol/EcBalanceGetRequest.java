/*
 * Request body for the balance lookup. It has no fields, so fromJson reads nothing and toJson
 * always returns an empty JSON object.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EcBalanceGetRequest implements Serializable {

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        return jsonObject;
    }

}
