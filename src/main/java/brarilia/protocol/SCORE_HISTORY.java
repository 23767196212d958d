/*
 * Carries one score record, an integer score with a memo string, through JSON under the same keys.
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SCORE_HISTORY implements Serializable {

    public int score;
    public String memo;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        // A missing score reads as 0 through optInt, so toJson cannot tell a zero score from an
        // absent one.
        score = jsonObject.optInt("score");
        memo = Utils.getString(jsonObject, "memo");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("score", score);
        jsonObject.put("memo", memo);
        return jsonObject;
    }

}
