/*
 * Holds the current and the new password for the password-update call, and maps both to and from
 * JSON strings under old_password and password.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcUserPasswordUpdateRequest implements Serializable {
	public String old_password;
	public String password;
	

	public void fromJson(JSONObject itemObject) throws JSONException {
  	if(itemObject == null) return ;
  	JSONArray itemArray = new JSONArray();
  	
		old_password = itemObject.optString("old_password"); 
		password = itemObject.optString("password"); 
  	
  }
  
  public JSONObject toJson() throws JSONException {
  	JSONObject itemObject = new JSONObject();
  	JSONArray itemArray = new JSONArray();
  	
		// A null field is left out, because org.json's put removes the key for a null value.
		itemObject.put("old_password", old_password);  
		itemObject.put("password", password);  
  	
  	return itemObject;
  }
  
}
