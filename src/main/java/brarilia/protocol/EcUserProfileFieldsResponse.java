/*
 * Parses the profile-fields reply into a list of USER_FIELD entries, each built by
 * USER_FIELD.fromJson, and writes the list back out as the signup_field array.
 */
package brarilia.protocol;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcUserProfileFieldsResponse implements Serializable {
	   
	/**
	 * Only fromJson appends here and nothing clears the list, so a second parse adds its entries
	 * after the first batch.
	 */
	public ArrayList<USER_FIELD> signup_field = new ArrayList<USER_FIELD>();
	

	public void fromJson(JSONObject itemObject) throws JSONException {
  	if(itemObject == null) return ;
  	JSONArray itemArray = new JSONArray();
  	
  	JSONArray subItemArray;
  	JSONObject subItemObject;
		subItemArray = itemObject.optJSONArray("signup_field");
  	if(subItemArray!=null) {
  		for (int i=0; i<subItemArray.length(); i++) {
  			// A non-object element makes getJSONObject throw JSONException, which leaves the list
  			// holding only the entries parsed before it.
  			subItemObject = subItemArray.getJSONObject(i);
				USER_FIELD subItem = new USER_FIELD();
				subItem.fromJson(subItemObject);
				signup_field.add(subItem);   			
  		}
  	}
  	
  }
  
  public JSONObject toJson() throws JSONException {
  	JSONObject itemObject = new JSONObject();
  	JSONArray itemArray = new JSONArray();
  	
  	JSONArray subItemArray;
  	JSONObject subItemObject;
		
		subItemArray = new JSONArray();  
  	for(int i=0; i<signup_field.size(); i++) {
  		USER_FIELD subItem = signup_field.get(i);
  		subItemObject = subItem.toJson();
  		subItemArray.put(subItemObject);
  	}  
  	// The key is always written; an empty list gives an empty array.
  	itemObject.put("signup_field", subItemArray); 
  	return itemObject;
  }
  
}
