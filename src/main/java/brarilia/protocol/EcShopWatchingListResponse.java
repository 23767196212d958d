/*
 * Parses the watched-shops reply into one PAGED block and a list of SHOP entries, handing each
 * nested object to its own fromJson. toJson rebuilds the same shape.
 */
package brarilia.protocol;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcShopWatchingListResponse implements Serializable {
	public PAGED paged;
	   
	/**
	 * Only fromJson appends to this list and nothing clears it, so parsing twice into one instance
	 * puts the second batch after the first.
	 */
	public ArrayList<SHOP> shops = new ArrayList<SHOP>();
	

	public void fromJson(JSONObject itemObject) throws JSONException {
  	if(itemObject == null) return ;
  	JSONArray itemArray = new JSONArray();
  	
  	JSONArray subItemArray;
  	JSONObject subItemObject;
		subItemObject = itemObject.optJSONObject("paged"); 
		// A new PAGED is assigned even when the paged key is missing; in that case null is passed
		// to PAGED.fromJson.
		PAGED paged = new PAGED();
		paged.fromJson(subItemObject);
		this.paged = paged;
  	
		subItemArray = itemObject.optJSONArray("shops");
  	if(subItemArray!=null) {
  		for (int i=0; i<subItemArray.length(); i++) {
  			subItemObject = subItemArray.getJSONObject(i);
				SHOP subItem = new SHOP();
				subItem.fromJson(subItemObject);
				shops.add(subItem);   			
  		}
  	}
  	
  }
  
  public JSONObject toJson() throws JSONException {
  	JSONObject itemObject = new JSONObject();
  	JSONArray itemArray = new JSONArray();
  	
  	JSONArray subItemArray;
  	JSONObject subItemObject;
  	// paged is written only when it is non-null, while shops is always written, as an empty array
  	// if the list is empty.
  	if(paged!=null) {
			subItemObject = paged.toJson();
  		itemObject.put("paged", subItemObject);  
  	}  
		
		subItemArray = new JSONArray();  
  	for(int i=0; i<shops.size(); i++) {
  		SHOP subItem = shops.get(i);
  		subItemObject = subItem.toJson();
  		subItemArray.put(subItemObject);
  	}  
  	itemObject.put("shops", subItemArray); 
  	return itemObject;
  }
  
}
