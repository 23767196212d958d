/*
 * Represents one split of an order: its id, price, weight and fee strings plus the list of
 * ORDER_GOODS it contains. fromJson copies each scalar with optString and rebuilds every goods
 * entry through ORDER_GOODS.fromJson, and toJson writes the same keys back and serializes the list
 * through ORDER_GOODS.toJson.
 */
package brarilia.protocol;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ORDER_SPLIT implements Serializable {

	/**
	 * 商品单号
	 */
	public String  id;
	
	/**
	 * 总金额
	 */
	public String  total_price;
	
	/**
	 * 总重量
	 */
	public String  weight;
	
	/**
	 * 邮费价格
	 */
	public String  express_price;
	
	/**
	 * 包装价
	 */
	public String  packing_price;
	
	/**
	 * Read and written under its own key, separate from packing_price.
	 */
	public String  pack_price;
	
	/**
	 * 商品列表
	 */
	public ArrayList<ORDER_GOODS>  goods;

	public ORDER_SPLIT() {
		super();
		// Created here so fromJson can append and toJson can iterate without a null check.
		goods = new ArrayList<ORDER_GOODS>();
	}

	public void fromJson(JSONObject jsonRoot) throws JSONException {
		
		if (jsonRoot == null) {
			return;
		}
		
		JSONArray    jsonArray = new JSONArray();
		
		this.id = jsonRoot.optString("id");
		
		this.total_price = jsonRoot.optString("total_price");
		
		this.weight = jsonRoot.optString("weight");
		
		this.express_price = jsonRoot.optString("express_price");
		
		this.packing_price = jsonRoot.optString("packing_price");
		
		this.pack_price = jsonRoot.optString("pack_price");
		
		jsonArray =jsonRoot.optJSONArray("goods");
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				// getJSONObject throws JSONException if an element is not an object, ending the
				// parse with the earlier fields and entries already set.
				JSONObject subItemObject = jsonArray.getJSONObject(i);
				ORDER_GOODS subItem = new ORDER_GOODS();
				subItem.fromJson(subItemObject);
				this.goods.add(subItem);
			}
		}
	}

	public JSONObject toJson() throws JSONException {
		
		JSONObject  jsonRoot = new JSONObject();
		JSONArray  jsonArray = new JSONArray();
		
		jsonRoot.put("id", id);
		
		jsonRoot.put("total_price", total_price);
		
		jsonRoot.put("weight", weight);
		
		jsonRoot.put("express_price", express_price);
		
		jsonRoot.put("packing_price", packing_price);
		
		jsonRoot.put("pack_price", pack_price);
		
		
		JSONArray    itemJSONArray = new JSONArray();
		List<ORDER_GOODS>    itemDataList = this.goods;
		for (int i = 0; i < itemDataList.size(); i++) {
			ORDER_GOODS itemData = itemDataList.get(i);
			final JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray.put(itemJSONObject);
		}
		// The goods array is always written, and it is empty when the list has no entries.
		jsonRoot.put("goods", itemJSONArray);
		
		
		return jsonRoot;
	}
}
