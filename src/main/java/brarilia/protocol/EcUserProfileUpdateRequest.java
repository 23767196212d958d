/*
 * Collects profile edits, namely a list of USER_VALUE entries plus code, gender, nickname and
 * avatar_url. It maps them to and from one flat JSONObject, with the list stored under values and
 * each element handled by USER_VALUE.
 */
package brarilia.protocol;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcUserProfileUpdateRequest implements Serializable {
	   
	/**
	 * fromJson appends to this list without clearing it, so reusing an instance makes entries pile
	 * up.
	 */
	public ArrayList<USER_VALUE> values = new ArrayList<USER_VALUE>();
	public String code;
	public int gender;
	public String nickname;
	public String avatar_url;
	

	public void fromJson(JSONObject itemObject) throws JSONException {
  	if(itemObject == null) return ;
  	JSONArray itemArray = new JSONArray();
  	
  	JSONArray subItemArray;
  	JSONObject subItemObject;
		subItemArray = itemObject.optJSONArray("values");
  	if(subItemArray!=null) {
  		for (int i=0; i<subItemArray.length(); i++) {
  			// getJSONObject throws JSONException on a non-object element, so the scalar fields
  			// below are then not read.
  			subItemObject = subItemArray.getJSONObject(i);
				USER_VALUE subItem = new USER_VALUE();
				subItem.fromJson(subItemObject);
				values.add(subItem);   			
  		}
  	}
  		this.code = itemObject.optString("code"); 
  		// optInt gives 0 when gender is missing or not numeric.
  		this.gender = itemObject.optInt("gender"); 
  		this.nickname = itemObject.optString("nickname"); 
  		this.avatar_url = itemObject.optString("avatar_url"); 
  	
  }
  
  public JSONObject toJson() throws JSONException {
  	JSONObject itemObject = new JSONObject();
  	JSONArray itemArray = new JSONArray();
  	
  	JSONArray subItemArray;
  	JSONObject subItemObject;
		
		// values is always written as an array, empty when the list is empty. gender is always
		// written, while a null string field is dropped by put.
		subItemArray = new JSONArray();  
  	for(int i=0; i<values.size(); i++) {
  		USER_VALUE subItem = values.get(i);
  		subItemObject = subItem.toJson();
  		subItemArray.put(subItemObject);
  	}  
  	itemObject.put("values", subItemArray); 
  		itemObject.put("code", code);  
  		itemObject.put("gender", gender);  
  		itemObject.put("nickname", nickname);  
  		itemObject.put("avatar_url", avatar_url);  
  	
  	return itemObject;
  }
  
}
