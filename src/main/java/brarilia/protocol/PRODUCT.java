/*
 * Models a product as flat strings and counters plus a nested BRAND and five lists of sub-records:
 * tags, promos, photos, properties and stock. fromJson reads keys in declaration order, using
 * Utils.getString for text, optInt for counters, BRAND.fromJson for the brand and each element
 * type's fromJson for list entries. toJson walks the same order and calls each nested type's
 * toJson. The constructor creates all five lists, and both methods depend on that: fromJson
 * appends to them and toJson iterates them without null checks.
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PRODUCT implements Serializable {

	/**
	 * 商品ID
	 */
	public String  id;
	
	/**
	 * 分类
	 */
	public String  category;
	
	/**
	 * 品牌
	 */
	public BRAND  brand;
	
	/**
	 * 商铺
	 */
	public String  shop;
	
	/**
	 * 标签
	 */
	public ArrayList<PRODUCT_TAG>  tags;
	
	/**
	 * SKU
	 */
	public String  sku;
	
	/**
	 * 商品名称
	 */
	public String  name;
	
	/**
	 * 原价
	 */
	public String  price;
	
	/**
	 * 库存
	 */
	public int     good_stock;
	
	/**
	 * 活动价格
	 */
	public String  current_price;
	
	/**
	 * score, is_liked, sales_count, comment_count and good_stock are ints read with optInt, so a
	 * missing or non-numeric value becomes 0.
	 */
	public int     score;
	
	public ArrayList<PRODUCT_PROMO>  promos;
	
	public int     is_liked;
	
	/**
	 * 售卖次数
	 */
	public int     sales_count;
	
	/**
	 * 评论次数
	 */
	public int     comment_count;
	
	/**
	 * 那些照片
	 */
	public ArrayList<PHOTO>  photos;
	
	/**
	 * 属性
	 */
	public ArrayList<PRODUCT_PROPERTY>  properties;
	
	/**
	 * stock
	 */
	public ArrayList<PRODUCT_STOCK>  stock;
	
	/**
	 * 评论率
	 */
	public String  review_rate;
	
	/**
	 * 那些url
	 */
	public String  intro_url;
	
	public String  created_at;
	
	public String  updated_at;
	
	public String  share_url;

	public PRODUCT() {
		super();
		// Every list starts empty, so a product built without fromJson still serializes to five
		// empty arrays.
		tags = new ArrayList<PRODUCT_TAG>();
		promos = new ArrayList<PRODUCT_PROMO>();
		photos = new ArrayList<PHOTO>();
		properties = new ArrayList<PRODUCT_PROPERTY>();
		stock = new ArrayList<PRODUCT_STOCK>();
	}

	public void fromJson(JSONObject jsonRoot) throws JSONException {
		
		if (jsonRoot == null) {
			return;
		}
		
		JSONArray    jsonArray = new JSONArray();
		
		this.id = Utils.getString(jsonRoot, "id");
		
		this.category = Utils.getString(jsonRoot, "category");
		
		// The brand field is replaced by a new BRAND whether or not the brand key exists; the null
		// check in toJson matters only for instances whose brand was set to null directly.
		BRAND brand = new BRAND();
		brand.fromJson(jsonRoot.optJSONObject("brand"));
		this.brand = brand;
		
		this.shop = Utils.getString(jsonRoot, "shop");
		
		// Each list block reuses the jsonArray local; a missing or non-array key yields null from
		// optJSONArray and leaves that list as it was.
		jsonArray =jsonRoot.optJSONArray("tags");
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				// A non-object element makes getJSONObject throw, stopping the parse partway with
				// earlier fields already assigned.
				JSONObject subItemObject = jsonArray.getJSONObject(i);
				PRODUCT_TAG subItem = new PRODUCT_TAG();
				subItem.fromJson(subItemObject);
				// Entries are appended, so parsing into a reused instance accumulates items from
				// both calls.
				this.tags.add(subItem);
			}
		}
		
		this.sku = Utils.getString(jsonRoot, "sku");
		
		this.name = Utils.getString(jsonRoot, "name");
		
		this.price = Utils.getString(jsonRoot, "price");
		
		this.good_stock = jsonRoot.optInt("good_stock");
		
		this.current_price = Utils.getString(jsonRoot, "current_price");
		
		this.score = jsonRoot.optInt("score");
		
		jsonArray =jsonRoot.optJSONArray("promos");
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject subItemObject = jsonArray.getJSONObject(i);
				PRODUCT_PROMO subItem = new PRODUCT_PROMO();
				subItem.fromJson(subItemObject);
				this.promos.add(subItem);
			}
		}
		
		this.is_liked = jsonRoot.optInt("is_liked");
		
		this.sales_count = jsonRoot.optInt("sales_count");
		
		this.comment_count = jsonRoot.optInt("comment_count");
		
		jsonArray =jsonRoot.optJSONArray("photos");
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject subItemObject = jsonArray.getJSONObject(i);
				PHOTO subItem = new PHOTO();
				subItem.fromJson(subItemObject);
				this.photos.add(subItem);
			}
		}
		
		jsonArray =jsonRoot.optJSONArray("properties");
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject subItemObject = jsonArray.getJSONObject(i);
				PRODUCT_PROPERTY subItem = new PRODUCT_PROPERTY();
				subItem.fromJson(subItemObject);
				this.properties.add(subItem);
			}
		}
		
		// The stock key fills the stock list, which is separate from the good_stock integer read
		// earlier.
		jsonArray =jsonRoot.optJSONArray("stock");
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject subItemObject = jsonArray.getJSONObject(i);
				PRODUCT_STOCK subItem = new PRODUCT_STOCK();
				subItem.fromJson(subItemObject);
				this.stock.add(subItem);
			}
		}
		
		this.review_rate = Utils.getString(jsonRoot, "review_rate");
		
		this.intro_url = Utils.getString(jsonRoot, "intro_url");
		
		this.created_at = Utils.getString(jsonRoot, "created_at");
		
		this.updated_at = Utils.getString(jsonRoot, "updated_at");
		
		this.share_url = Utils.getString(jsonRoot, "share_url");
	}

	public JSONObject toJson() throws JSONException {
		
		JSONObject  jsonRoot = new JSONObject();
		JSONArray  jsonArray = new JSONArray();
		
		jsonRoot.put("id", id);
		
		jsonRoot.put("category", category);
		
		// The brand key is omitted entirely when brand is null, rather than written as a null
		// value.
		if(this.brand != null){
			jsonRoot.put("brand", this.brand.toJson());
		}
		
		jsonRoot.put("shop", shop);
		
		
		// Each list gets its own numbered array and list locals because they share one method
		// scope, while the loop locals are declared inside each loop and can repeat names.
		JSONArray    itemJSONArray = new JSONArray();
		List<PRODUCT_TAG>    itemDataList = this.tags;
		for (int i = 0; i < itemDataList.size(); i++) {
			PRODUCT_TAG itemData = itemDataList.get(i);
			final JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray.put(itemJSONObject);
		}
		// An empty list still produces an empty array under its key.
		jsonRoot.put("tags", itemJSONArray);
		
		jsonRoot.put("sku", sku);
		
		jsonRoot.put("name", name);
		
		jsonRoot.put("price", price);
		
		jsonRoot.put("good_stock", good_stock);
		
		jsonRoot.put("current_price", current_price);
		
		jsonRoot.put("score", score);
		
		
		// Promos are serialized between score and is_liked, mirroring the read order.
		JSONArray    itemJSONArray1 = new JSONArray();
		List<PRODUCT_PROMO>    itemDataList1 = this.promos;
		for (int i = 0; i < itemDataList1.size(); i++) {
			PRODUCT_PROMO itemData = itemDataList1.get(i);
			final JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray1.put(itemJSONObject);
		}
		jsonRoot.put("promos", itemJSONArray1);
		
		jsonRoot.put("is_liked", is_liked);
		
		jsonRoot.put("sales_count", sales_count);
		
		jsonRoot.put("comment_count", comment_count);
		
		
		JSONArray    itemJSONArray2 = new JSONArray();
		List<PHOTO>    itemDataList2 = this.photos;
		for (int i = 0; i < itemDataList2.size(); i++) {
			PHOTO itemData = itemDataList2.get(i);
			final JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray2.put(itemJSONObject);
		}
		jsonRoot.put("photos", itemJSONArray2);
		
		
		JSONArray    itemJSONArray3 = new JSONArray();
		List<PRODUCT_PROPERTY>    itemDataList3 = this.properties;
		for (int i = 0; i < itemDataList3.size(); i++) {
			PRODUCT_PROPERTY itemData = itemDataList3.get(i);
			final JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray3.put(itemJSONObject);
		}
		jsonRoot.put("properties", itemJSONArray3);
		
		
		JSONArray    itemJSONArray4 = new JSONArray();
		List<PRODUCT_STOCK>    itemDataList4 = this.stock;
		for (int i = 0; i < itemDataList4.size(); i++) {
			PRODUCT_STOCK itemData = itemDataList4.get(i);
			final JSONObject itemJSONObject = itemData.toJson();
			itemJSONArray4.put(itemJSONObject);
		}
		jsonRoot.put("stock", itemJSONArray4);
		
		// String fields that are null are dropped from the output, since put with a null value
		// removes the key.
		jsonRoot.put("review_rate", review_rate);
		
		jsonRoot.put("intro_url", intro_url);
		
		jsonRoot.put("created_at", created_at);
		
		jsonRoot.put("updated_at", updated_at);
		
		jsonRoot.put("share_url", share_url);
		
		
		// A new object is built on each call, and the instance's fields are not modified.
		return jsonRoot;
	}
}
