/*
 * Carries the WITHDRAW object returned after a cancel, and leaves parsing and serializing of the
 * nested JSON to WITHDRAW.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcWithdrawCancelResponse implements Serializable {
	public WITHDRAW withdraw;
	

	public void fromJson(JSONObject itemObject) throws JSONException {
  	if(itemObject == null) return ;
  	JSONArray itemArray = new JSONArray();
  	
  	JSONObject subItemObject;
		subItemObject = itemObject.optJSONObject("withdraw"); 
		// A new WITHDRAW is assigned on every non-null call, even when the withdraw key is absent
		// and null is passed to its fromJson.
		WITHDRAW withdraw = new WITHDRAW();
		withdraw.fromJson(subItemObject);
		this.withdraw = withdraw;
  	
  }
  
  public JSONObject toJson() throws JSONException {
  	JSONObject itemObject = new JSONObject();
  	JSONArray itemArray = new JSONArray();
  	
  	JSONObject subItemObject;
  	// A null withdraw leaves the key out of the output.
  	if(withdraw!=null) {
			subItemObject = withdraw.toJson();
  		itemObject.put("withdraw", subItemObject);  
  	}  
		
		return itemObject;
  }
  
}
