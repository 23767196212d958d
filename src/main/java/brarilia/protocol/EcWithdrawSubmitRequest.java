/*
 * Carries the amount and note for a withdraw submission and maps them to and from the JSON keys
 * cash and memo.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcWithdrawSubmitRequest implements Serializable {

	/**
	 * 提现金额
	 */
	public String  cash;
	
	/**
	 * 备注
	 */
	public String  memo;

	public EcWithdrawSubmitRequest() {
		super();
	}
	
	public void fromJson(JSONObject jsonRoot) throws JSONException {
		
		if (jsonRoot == null) {
			return;
		}
		
		JSONArray    jsonArray = new JSONArray();
		
		// optString gives an empty string for a missing key, so an absent cash or memo is read as
		// "" rather than left unset.
		this.cash = jsonRoot.optString("cash");
		
		this.memo = jsonRoot.optString("memo");
	}
	
	public JSONObject toJson() throws JSONException {
		
		JSONObject jsonRoot = new JSONObject();
		JSONArray  jsonArray = new JSONArray();
		
		jsonRoot.put("cash", cash);
		
		jsonRoot.put("memo", memo);
		

		return jsonRoot;
	}
}
