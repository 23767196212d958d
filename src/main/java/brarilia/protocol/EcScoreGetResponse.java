/*
 * Holds a score and a rule text read from and written to the JSON keys "score" and "rule".
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcScoreGetResponse implements Serializable {
	public int score;
	public String rule;

	public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            JSONArray subItemArray = new JSONArray();
            // optInt gives 0 when "score" is missing or not numeric.
            score = jsonObject.optInt("score");
            // Read through the project's Utils helper rather than optString.
            rule = Utils.getString(jsonObject, "rule");
        }

    }

	public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray subItemArray = new JSONArray();
        localItemObject.put("score", score);
        // A null rule is dropped from the output by org.json, while score is always written.
        localItemObject.put("rule", rule);
        return localItemObject;
    }
}
