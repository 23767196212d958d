/*
 * Holds the per-service settings block of the config reply and converts it to and from org.json
 * objects. Each field is one child object stored under a fixed key such as "qq.app" or
 * "bugly.app.android". fromJson takes each section with optJSONObject and passes it to that child
 * type's own fromJson. toJson asks each non-null child for its JSON and puts it back under the
 * same key, so the key strings in the two methods must match. The dotted keys are single literal
 * JSON keys, not nested paths.
 */
package appcore.api.config;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CONFIG implements Serializable {
	public CONFIG_QQ_APP qq_app;
	public CONFIG_QQ_WEB qq_web;
	public CONFIG_WEIBO_APP weibo_app;
	public CONFIG_WEIBO_WEB weibo_web;
	public CONFIG_WECHAT_APP wechat_app;
	public CONFIG_WECHAT_WEB wechat_web;
	public CONFIG_ALIPAY_APP alipay_app;
	public CONFIG_ALIPAY_WEB alipay_web;
	public CONFIG_LEANCLOUD leancloud;
	public CONFIG_QINIU qiniu;
	public CONFIG_KUAIDI100 kuaidi100;
	public CONFIG_BUGLY bugly;

	/**
	 * A non-null input replaces every field with a fresh child object, even when its key is absent
	 * or not an object; in that case the child's fromJson receives null. A null input leaves the
	 * fields as they were.
	 */
	public void fromJson(JSONObject localJSON) throws JSONException {
		if (localJSON != null) {
			JSONArray localJSONArray;
			localJSONArray = new JSONArray();
			{
				CONFIG_QQ_APP obj = new CONFIG_QQ_APP();
				obj.fromJson(localJSON.optJSONObject("qq.app"));
				this.qq_app = obj;
			}
			{
				CONFIG_QQ_WEB obj = new CONFIG_QQ_WEB();
				obj.fromJson(localJSON.optJSONObject("qq.web"));
				this.qq_web = obj;
			}
			{
				CONFIG_WEIBO_APP obj = new CONFIG_WEIBO_APP();
				obj.fromJson(localJSON.optJSONObject("weibo.app"));
				this.weibo_app = obj;
			}
			{
				CONFIG_WEIBO_WEB obj = new CONFIG_WEIBO_WEB();
				obj.fromJson(localJSON.optJSONObject("weibo.web"));
				this.weibo_web = obj;
			}
			{
				CONFIG_WECHAT_APP obj = new CONFIG_WECHAT_APP();
				obj.fromJson(localJSON.optJSONObject("wechat.app"));
				this.wechat_app = obj;
			}
			{
				CONFIG_WECHAT_WEB obj = new CONFIG_WECHAT_WEB();
				obj.fromJson(localJSON.optJSONObject("wechat.web"));
				this.wechat_web = obj;
			}
			{
				CONFIG_ALIPAY_APP obj = new CONFIG_ALIPAY_APP();
				obj.fromJson(localJSON.optJSONObject("alipay.app"));
				this.alipay_app = obj;
			}
			{
				CONFIG_ALIPAY_WEB obj = new CONFIG_ALIPAY_WEB();
				obj.fromJson(localJSON.optJSONObject("alipay.web"));
				this.alipay_web = obj;
			}
			{
				CONFIG_LEANCLOUD obj = new CONFIG_LEANCLOUD();
				obj.fromJson(localJSON.optJSONObject("leancloud"));
				this.leancloud = obj;
			}
			{
				CONFIG_QINIU obj = new CONFIG_QINIU();
				obj.fromJson(localJSON.optJSONObject("qiniu"));
				this.qiniu = obj;
			}
			{
				CONFIG_KUAIDI100 obj = new CONFIG_KUAIDI100();
				obj.fromJson(localJSON.optJSONObject("kuaidi100"));
				this.kuaidi100 = obj;
			}
			{
				CONFIG_BUGLY obj = new CONFIG_BUGLY();
				// The bugly field uses the key "bugly.app.android", not "bugly", and toJson
				// repeats that key, so both places must change together.
				obj.fromJson(localJSON.optJSONObject("bugly.app.android"));
				this.bugly = obj;
			}
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localJSON;
		JSONArray localJSONArray;
		localJSON = new JSONObject();
		localJSONArray = new JSONArray();
		// A null child is left out instead of being written as JSON null, so a fresh CONFIG that
		// never went through fromJson serializes to an empty object.
		if (this.qq_app != null) {
			localJSON.put("qq.app", this.qq_app.toJson());
		}
		if (this.qq_web != null) {
			localJSON.put("qq.web", this.qq_web.toJson());
		}
		if (this.weibo_app != null) {
			localJSON.put("weibo.app", this.weibo_app.toJson());
		}
		if (this.weibo_web != null) {
			localJSON.put("weibo.web", this.weibo_web.toJson());
		}
		if (this.wechat_app != null) {
			localJSON.put("wechat.app", this.wechat_app.toJson());
		}
		if (this.wechat_web != null) {
			localJSON.put("wechat.web", this.wechat_web.toJson());
		}
		if (this.alipay_app != null) {
			localJSON.put("alipay.app", this.alipay_app.toJson());
		}
		if (this.alipay_web != null) {
			localJSON.put("alipay.web", this.alipay_web.toJson());
		}
		if (this.leancloud != null) {
			localJSON.put("leancloud", this.leancloud.toJson());
		}
		if (this.qiniu != null) {
			localJSON.put("qiniu", this.qiniu.toJson());
		}
		if (this.kuaidi100 != null) {
			localJSON.put("kuaidi100", this.kuaidi100.toJson());
		}
		if (this.bugly != null) {
			localJSON.put("bugly.app.android", this.bugly.toJson());
		}
		return localJSON;
	}
}
