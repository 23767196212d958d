/*
 * Carries the USER object returned by a password update, and passes nested parsing and serializing
 * to USER.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcUserPasswordUpdateResponse implements Serializable {
	public USER user;
	

	public void fromJson(JSONObject itemObject) throws JSONException {
  	if(itemObject == null) return ;
  	JSONArray itemArray = new JSONArray();
  	
  	JSONObject subItemObject;
		subItemObject = itemObject.optJSONObject("user"); 
		// A fresh USER replaces the field on each non-null call. A missing user key passes null to
		// USER.fromJson.
		USER user = new USER();
		user.fromJson(subItemObject);
		this.user = user;
  	
  }
  
  public JSONObject toJson() throws JSONException {
  	JSONObject itemObject = new JSONObject();
  	JSONArray itemArray = new JSONArray();
  	
  	JSONObject subItemObject;
  	// A null user leaves the key out of the output.
  	if(user!=null) {
			subItemObject = user.toJson();
  		itemObject.put("user", subItemObject);  
  	}  
		
		return itemObject;
  }
  
}
