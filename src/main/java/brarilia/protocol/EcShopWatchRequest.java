/*
 * Holds the shop identifier sent when a shop is watched, and maps it to and from a JSONObject
 * under the key shop.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcShopWatchRequest implements Serializable {
	public String shop;
	

	public void fromJson(JSONObject itemObject) throws JSONException {
  	if(itemObject == null) return ;
  	JSONArray itemArray = new JSONArray();
  	
		shop = itemObject.optString("shop"); 
  	
  }
  
  public JSONObject toJson() throws JSONException {
  	JSONObject itemObject = new JSONObject();
  	JSONArray itemArray = new JSONArray();
  	
		// When shop is null, org.json's put removes the key, so the output object comes out empty.
		itemObject.put("shop", shop);  
  	
  	return itemObject;
  }
  
}
