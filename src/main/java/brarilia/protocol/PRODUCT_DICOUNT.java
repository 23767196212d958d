/*
 * Holds a price with start and end times, all kept as strings and copied to and from JSON under
 * the same keys.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PRODUCT_DICOUNT implements Serializable {

	public String  price;
	
	public String  start_at;
	
	public String  end_at;

	public PRODUCT_DICOUNT() {
		super();
	}

	public void fromJson(JSONObject jsonRoot) throws JSONException {
		
		if (jsonRoot == null) {
			return;
		}
		
		JSONArray    jsonArray = new JSONArray();
		
		// No parsing of the price or times happens here; the values stay as the server's text, and
		// missing keys are read as empty strings.
		this.price = jsonRoot.optString("price");
		
		this.start_at = jsonRoot.optString("start_at");
		
		this.end_at = jsonRoot.optString("end_at");
	}

	public JSONObject toJson() throws JSONException {
		
		JSONObject  jsonRoot = new JSONObject();
		JSONArray  jsonArray = new JSONArray();
		
		jsonRoot.put("price", price);
		
		jsonRoot.put("start_at", start_at);
		
		jsonRoot.put("end_at", end_at);
		
		
		return jsonRoot;
	}
}
