/*
 * Carries the paging parameters for the withdraw list and converts them to and from a flat JSON
 * object with the keys page and per_page.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcWithdrawListRequest implements Serializable {

	/**
	 * 第几页
	 */
	public int  page;
	
	/**
	 * 每页条数
	 */
	public int  per_page;

	public EcWithdrawListRequest() {
		super();
	}
	
	/**
	 * A null root leaves both fields unchanged, and a missing or non-numeric key becomes 0 through
	 * optInt.
	 */
	public void fromJson(JSONObject jsonRoot) throws JSONException {
		
		if (jsonRoot == null) {
			return;
		}
		
		JSONArray    jsonArray = new JSONArray();
		
		this.page = jsonRoot.optInt("page");
		
		this.per_page = jsonRoot.optInt("per_page");
	}
	
	public JSONObject toJson() throws JSONException {
		
		JSONObject jsonRoot = new JSONObject();
		JSONArray  jsonArray = new JSONArray();
		
		jsonRoot.put("page", page);
		
		jsonRoot.put("per_page", per_page);
		

		return jsonRoot;
	}
}
