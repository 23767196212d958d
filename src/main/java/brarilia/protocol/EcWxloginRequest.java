/*
 * Holds no fields: fromJson reads nothing from any root, null or not, and toJson always returns a
 * new empty JSON object, giving it the same fromJson and toJson pair as the other request types.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcWxloginRequest implements Serializable {



	public EcWxloginRequest() {
		super();
	}
	
	public void fromJson(JSONObject jsonRoot) throws JSONException {
		
		if (jsonRoot == null) {
			return;
		}
		
		JSONArray    jsonArray = new JSONArray();
		
	}
	
	public JSONObject toJson() throws JSONException {
		
		JSONObject jsonRoot = new JSONObject();
		JSONArray  jsonArray = new JSONArray();
		

		return jsonRoot;
	}
}
