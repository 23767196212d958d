/*
 * Holds the seven string values of a wxpay payment payload, reading each with Utils.getString and
 * writing each back under an identical key.
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PAYMENT_WXPAY implements Serializable {

	public String  mch_id;
	
	public String  prepay_id;
	
	public String  nonce_str;
	
	public String  timestamp;
	
	/**
	 * 微信包
	 */
	public String  packages;
	
	/**
	 * 微信签名
	 */
	public String  sign;
	
	public String  appid;

	public PAYMENT_WXPAY() {
		super();
	}

	public void fromJson(JSONObject jsonRoot) throws JSONException {
		
		if (jsonRoot == null) {
			return;
		}
		
		JSONArray    jsonArray = new JSONArray();
		
		// Each field is read on its own, so a missing key affects only that field.
		this.mch_id = Utils.getString(jsonRoot, "mch_id");
		
		this.prepay_id = Utils.getString(jsonRoot, "prepay_id");
		
		this.nonce_str = Utils.getString(jsonRoot, "nonce_str");
		
		this.timestamp = Utils.getString(jsonRoot, "timestamp");
		
		// The JSON key is packages, matching the field name, in both directions.
		this.packages = Utils.getString(jsonRoot, "packages");
		
		this.sign = Utils.getString(jsonRoot, "sign");
		
		this.appid = Utils.getString(jsonRoot, "appid");
	}

	public JSONObject toJson() throws JSONException {
		
		JSONObject  jsonRoot = new JSONObject();
		JSONArray  jsonArray = new JSONArray();
		
		// Keys are written in field order, and any null field is left out of the output because
		// put with a null value removes the key.
		jsonRoot.put("mch_id", mch_id);
		
		jsonRoot.put("prepay_id", prepay_id);
		
		jsonRoot.put("nonce_str", nonce_str);
		
		jsonRoot.put("timestamp", timestamp);
		
		jsonRoot.put("packages", packages);
		
		jsonRoot.put("sign", sign);
		
		jsonRoot.put("appid", appid);
		
		
		return jsonRoot;
	}
}
