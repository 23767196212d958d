/*
 * Holds one page of withdraw entries plus paging data, decoded from and encoded to JSON. fromJson
 * builds a PAGED and a list of WITHDRAW objects by handing each nested object to that type's own
 * fromJson, and toJson reverses this through each type's toJson.
 */
package brarilia.protocol;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcWithdrawListResponse implements Serializable {

	/**
	 * 分页
	 */
	public PAGED  paged;
	
	/**
	 * 提现申请列表
	 */
	public ArrayList<WITHDRAW>  withdraws;

	public EcWithdrawListResponse() {
		super();
		withdraws = new ArrayList<WITHDRAW>();
	}

	public void fromJson(JSONObject jsonRoot) throws JSONException {
		
		if (jsonRoot == null) {
			return;
		}
		
		JSONArray    jsonArray = new JSONArray();
		
		// A new PAGED is assigned whether or not the paged key exists, so after fromJson this
		// field is not null.
		PAGED paged = new PAGED();
		paged.fromJson(jsonRoot.optJSONObject("paged"));
		this.paged = paged;
		
		jsonArray =jsonRoot.optJSONArray("withdraws");
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject subItemObject = jsonArray.getJSONObject(i);
				WITHDRAW subItem = new WITHDRAW();
				subItem.fromJson(subItemObject);
				// Entries are appended, not replaced, so a second fromJson on the same instance
				// adds to the earlier list.
				this.withdraws.add(subItem);
			}
		}
	}

	public JSONObject toJson() throws JSONException {
		
		JSONObject  jsonRoot = new JSONObject();
		JSONArray  jsonArray = new JSONArray();
		
		if (this.paged != null) {
			jsonRoot.put("paged", this.paged.toJson());
		}
		
		
		JSONArray    itemJSONArray = new JSONArray();
		List<WITHDRAW>    itemDataList = this.withdraws;
		for (int i = 0; i < itemDataList.size(); i++) {
			WITHDRAW itemData = itemDataList.get(i);
			final JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray.put(itemJSONObject);
		}
		jsonRoot.put("withdraws", itemJSONArray);
		
		return jsonRoot;
	}
}
