/*
 * Holds the page number and page size for the watched-shops list, and maps both to and from JSON
 * integers.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcShopWatchingListRequest implements Serializable {
	public int page;
	public int per_page;
	

	public void fromJson(JSONObject itemObject) throws JSONException {
  	if(itemObject == null) return ;
  	JSONArray itemArray = new JSONArray();
  	
		// optInt yields 0 for a missing or non-numeric key, so an empty object gives page 0 and
		// per_page 0.
		page = itemObject.optInt("page"); 
		per_page = itemObject.optInt("per_page"); 
  	
  }
  
  public JSONObject toJson() throws JSONException {
  	JSONObject itemObject = new JSONObject();
  	JSONArray itemArray = new JSONArray();
  	
		// Both keys are always written, even when they are zero.
		itemObject.put("page", page);  
		itemObject.put("per_page", per_page);  
  	
  	return itemObject;
  }
  
}
