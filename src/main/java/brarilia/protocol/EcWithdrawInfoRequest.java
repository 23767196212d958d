/*
 * Holds the integer id of the withdrawal to look up, and maps it to and from the JSON key id.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcWithdrawInfoRequest implements Serializable {
	public int id;
	

	public void fromJson(JSONObject itemObject) throws JSONException {
  	if(itemObject == null) return ;
  	JSONArray itemArray = new JSONArray();
  	
  		// optInt gives 0 when id is missing or not numeric.
  		this.id = itemObject.optInt("id"); 
  	
  }
  
  public JSONObject toJson() throws JSONException {
  	JSONObject itemObject = new JSONObject();
  	JSONArray itemArray = new JSONArray();
  	
		// id is always written, even when it is 0.
		itemObject.put("id", id);  
  	
  	return itemObject;
  }
  
}
