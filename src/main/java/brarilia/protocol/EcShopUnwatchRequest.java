/*
 * Holds the shop identifier sent when a shop is unwatched, and maps it to and from a JSONObject
 * under the single key shop.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcShopUnwatchRequest implements Serializable {
	public String shop;
	

	public void fromJson(JSONObject itemObject) throws JSONException {
  	// A null object returns at once and leaves shop as it was.
  	if(itemObject == null) return ;
  	JSONArray itemArray = new JSONArray();
  	
		shop = itemObject.optString("shop"); 
  	
  }
  
  public JSONObject toJson() throws JSONException {
  	JSONObject itemObject = new JSONObject();
  	JSONArray itemArray = new JSONArray();
  	
		itemObject.put("shop", shop);  
  	
  	return itemObject;
  }
  
}
