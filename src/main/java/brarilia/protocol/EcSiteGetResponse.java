/*
 * Wraps the SITE_INFO object from the site-info reply, and leaves parsing and serializing of the
 * nested JSON to SITE_INFO.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcSiteGetResponse implements Serializable {
	public SITE_INFO site_info;
	

	public void fromJson(JSONObject itemObject) throws JSONException {
  	if(itemObject == null) return ;
  	JSONArray itemArray = new JSONArray();
  	
  	JSONObject subItemObject;
		subItemObject = itemObject.optJSONObject("site_info"); 
		// Each non-null call replaces site_info with a new SITE_INFO, even when the key is absent
		// and null is passed on to its fromJson.
		SITE_INFO site_info = new SITE_INFO();
		site_info.fromJson(subItemObject);
		this.site_info = site_info;
  	
  }
  
  public JSONObject toJson() throws JSONException {
  	JSONObject itemObject = new JSONObject();
  	JSONArray itemArray = new JSONArray();
  	
  	JSONObject subItemObject;
  	// A null site_info leaves the key out of the output.
  	if(site_info!=null) {
			subItemObject = site_info.toJson();
  		itemObject.put("site_info", subItemObject);  
  	}  
		
		return itemObject;
  }
  
}
