/*
 * Holds a rank, a recommend amount and two percentage strings, mapped one to one onto JSON keys of
 * the same names.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RULE implements Serializable {

	public int     rank;
	
	/**
	 * 推荐数量
	 */
	public int     recommend_amount;
	
	/**
	 * 分数百分比
	 */
	public String  score_percentage;
	
	/**
	 * 价格百分比
	 */
	public String  price_percentage;

	public RULE() {
		super();
	}

	public void fromJson(JSONObject jsonRoot) throws JSONException {
		
		if (jsonRoot == null) {
			return;
		}
		
		JSONArray    jsonArray = new JSONArray();
		
		// Both integers come from optInt and default to 0 when missing or non-numeric.
		this.rank = jsonRoot.optInt("rank");
		
		this.recommend_amount = jsonRoot.optInt("recommend_amount");
		
		// The percentages stay strings, and no numeric conversion is done here.
		this.score_percentage = jsonRoot.optString("score_percentage");
		
		this.price_percentage = jsonRoot.optString("price_percentage");
	}

	public JSONObject toJson() throws JSONException {
		
		JSONObject  jsonRoot = new JSONObject();
		JSONArray  jsonArray = new JSONArray();
		
		// rank and recommend_amount are always written, while a null percentage string drops its
		// key.
		jsonRoot.put("rank", rank);
		
		jsonRoot.put("recommend_amount", recommend_amount);
		
		jsonRoot.put("score_percentage", score_percentage);
		
		jsonRoot.put("price_percentage", price_percentage);
		
		
		return jsonRoot;
	}
}
