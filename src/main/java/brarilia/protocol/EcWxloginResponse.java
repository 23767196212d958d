/*
 * Holds no fields: fromJson reads nothing from any root, null or not, and toJson always returns a
 * new empty JSON object, matching the method pair of the other response types.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcWxloginResponse implements Serializable {



	public EcWxloginResponse() {
		super();
	}

	public void fromJson(JSONObject jsonRoot) throws JSONException {
		
		if (jsonRoot == null) {
			return;
		}
		
		JSONArray    jsonArray = new JSONArray();
		
	}

	public JSONObject toJson() throws JSONException {
		
		JSONObject  jsonRoot = new JSONObject();
		JSONArray  jsonArray = new JSONArray();
		
		
		return jsonRoot;
	}
}
