/*
 * Holds a payment url and an integer html flag, copied to and from JSON under the same names.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PAYMENT_TEEGON implements Serializable {

	/**
	 * 支付链接
	 */
	public String  url;
	
	/**
	 * 是否web
	 */
	public int     html;

	public PAYMENT_TEEGON() {
		super();
	}

	public void fromJson(JSONObject jsonRoot) throws JSONException {
		
		if (jsonRoot == null) {
			return;
		}
		
		JSONArray    jsonArray = new JSONArray();
		
		this.url = jsonRoot.optString("url");
		
		// optInt yields 0 when html is missing or not numeric.
		this.html = jsonRoot.optInt("html");
	}

	public JSONObject toJson() throws JSONException {
		
		JSONObject  jsonRoot = new JSONObject();
		JSONArray  jsonArray = new JSONArray();
		
		// A null url leaves the key out of the output.
		jsonRoot.put("url", url);
		
		jsonRoot.put("html", html);
		
		
		return jsonRoot;
	}
}
