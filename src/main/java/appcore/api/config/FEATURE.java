/*
 * Holds the server's on/off switches for sign-in, sharing, payment, sign-up, password recovery and
 * other shop features as 24 booleans, each tied to one dotted JSON key. fromJson reads every key
 * with optBoolean, and toJson writes every key back. A parse followed by serialization therefore
 * turns absent keys into explicit false values. A new field needs a matching line in both methods
 * with the same key string.
 */
package appcore.api.config;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FEATURE implements Serializable {
	public boolean signin_qq;
	public boolean signin_weibo;
	public boolean signin_weixin;
	public boolean signin_mobile;
	public boolean signin_default;
	public boolean share_qq;
	public boolean share_weibo;
	public boolean share_weixin;
	public boolean pay_alipay;
	public boolean pay_weixin;
	public boolean pay_unionpay;
	public boolean signup_mobile;
	public boolean signup_default;
	public boolean findpass_mobile;
	public boolean findpass_default;
	public boolean invoice;
	public boolean cashgift;
	public boolean score;
	public boolean coupon;
	public boolean logistics;
	public boolean push;
	public boolean statistics;
	public boolean address_default;
	/**
	 * Read and written under the key "pay.cod", so the field name and the key differ; trace it by
	 * the key.
	 */
	public boolean pay_code;

	/**
	 * Missing or non-boolean values read as false through optBoolean.
	 */
	public void fromJson(JSONObject localJSON) throws JSONException {
		// A partial object still overwrites all 24 fields, so a feature missing from one reply is
		// switched off. A null object leaves them as they were, which is false on a new instance.
		if (localJSON != null) {
			JSONArray localJSONArray;
			localJSONArray = new JSONArray();
			this.signin_qq = localJSON.optBoolean("signin.qq");
			this.signin_weibo = localJSON.optBoolean("signin.weibo");
			this.signin_weixin = localJSON.optBoolean("signin.weixin");
			this.signin_mobile = localJSON.optBoolean("signin.mobile");
			this.signin_default = localJSON.optBoolean("signin.default");
			this.share_qq = localJSON.optBoolean("share.qq");
			this.share_weibo = localJSON.optBoolean("share.weibo");
			this.share_weixin = localJSON.optBoolean("share.weixin");
			this.pay_alipay = localJSON.optBoolean("pay.alipay");
			this.pay_weixin = localJSON.optBoolean("pay.weixin");
			this.pay_unionpay = localJSON.optBoolean("pay.unionpay");
			this.signup_mobile = localJSON.optBoolean("signup.mobile");
			this.signup_default = localJSON.optBoolean("signup.default");
			this.findpass_mobile = localJSON.optBoolean("findpass.mobile");
			this.findpass_default = localJSON.optBoolean("findpass.default");
			this.invoice = localJSON.optBoolean("invoice");
			this.cashgift = localJSON.optBoolean("cashgift");
			this.score = localJSON.optBoolean("score");
			this.coupon = localJSON.optBoolean("coupon");
			this.logistics = localJSON.optBoolean("logistics");
			this.push = localJSON.optBoolean("push");
			// optBoolean reads "statistics" and "address.default" as false when absent or not a
			// boolean, so parsing continues to pay_code.
			this.statistics = localJSON.optBoolean("statistics");
			this.address_default = localJSON.optBoolean("address.default");
			this.pay_code = localJSON.optBoolean("pay.cod");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localJSON;
		JSONArray localJSONArray;
		localJSON = new JSONObject();
		localJSONArray = new JSONArray();
		// Every field is written whatever its value, so the output always holds all 24 keys,
		// unlike the null-skipping sections in CONFIG.
		localJSON.put("signin.qq", this.signin_qq);
		localJSON.put("signin.weibo", this.signin_weibo);
		localJSON.put("signin.weixin", this.signin_weixin);
		localJSON.put("signin.mobile", this.signin_mobile);
		localJSON.put("signin.default", this.signin_default);
		localJSON.put("share.qq", this.share_qq);
		localJSON.put("share.weibo", this.share_weibo);
		localJSON.put("share.weixin", this.share_weixin);
		localJSON.put("pay.alipay", this.pay_alipay);
		localJSON.put("pay.weixin", this.pay_weixin);
		localJSON.put("pay.unionpay", this.pay_unionpay);
		localJSON.put("signup.mobile", this.signup_mobile);
		localJSON.put("signup.default", this.signup_default);
		localJSON.put("findpass.mobile", this.findpass_mobile);
		localJSON.put("findpass.default", this.findpass_default);
		localJSON.put("invoice", this.invoice);
		localJSON.put("cashgift", this.cashgift);
		localJSON.put("score", this.score);
		localJSON.put("coupon", this.coupon);
		localJSON.put("logistics", this.logistics);
		localJSON.put("push", this.push);
		localJSON.put("statistics", this.statistics);
		localJSON.put("address.default", this.address_default);
		localJSON.put("pay.cod", this.pay_code);
		return localJSON;
	}
}
