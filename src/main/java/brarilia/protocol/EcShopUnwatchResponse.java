/*
 * Carries the watch state returned after unwatching a shop, read from and written to the JSON key
 * is_watching.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcShopUnwatchResponse implements Serializable {
	public boolean is_watching;
	

	public void fromJson(JSONObject itemObject) throws JSONException {
  	if(itemObject == null) return ;
  	JSONArray itemArray = new JSONArray();
  	
		// optBoolean yields false when is_watching is absent or not a boolean, so a missing flag
		// reads as not watching.
		is_watching = itemObject.optBoolean("is_watching"); 
  	
  }
  
  public JSONObject toJson() throws JSONException {
  	JSONObject itemObject = new JSONObject();
  	JSONArray itemArray = new JSONArray();
  	
		itemObject.put("is_watching", is_watching);  
  	
  	return itemObject;
  }
  
}
