/*
 * Wraps the single WITHDRAW record returned by a withdraw submission, handing its decoding and
 * encoding to WITHDRAW.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcWithdrawSubmitResponse implements Serializable {

	/**
	 * 提现申请
	 */
	public WITHDRAW  withdraw;

	public EcWithdrawSubmitResponse() {
		super();
	}

	public void fromJson(JSONObject jsonRoot) throws JSONException {
		
		if (jsonRoot == null) {
			return;
		}
		
		JSONArray    jsonArray = new JSONArray();
		
		// A fresh WITHDRAW replaces the field whether or not the withdraw key is present.
		WITHDRAW withdraw = new WITHDRAW();
		withdraw.fromJson(jsonRoot.optJSONObject("withdraw"));
		this.withdraw = withdraw;
	}

	public JSONObject toJson() throws JSONException {
		
		JSONObject  jsonRoot = new JSONObject();
		JSONArray  jsonArray = new JSONArray();
		
		// Skipped when null, so the output then has no withdraw key.
		if (this.withdraw != null) {
			jsonRoot.put("withdraw", this.withdraw.toJson());
		}
		
		
		return jsonRoot;
	}
}
