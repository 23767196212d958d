/*
 * Models a review with an id, a nested USER author, an integer grade and anonymity flag, text and
 * timestamps. fromJson reads strings through Utils.getString and the author through USER.fromJson,
 * and toJson writes the same keys and nests the author's own JSON.
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class REVIEW implements Serializable {

	public String  id;
	
	/**
	 * 作者
	 */
	public USER  author;
	
	public int     grade;
	
	/**
	 * 评论内容
	 */
	public String  content;
	
	public int     is_anonymous;
	
	public String  created_at;
	
	public String  updated_at;

	public REVIEW() {
		super();
	}

	public void fromJson(JSONObject jsonRoot) throws JSONException {
		
		if (jsonRoot == null) {
			return;
		}
		
		JSONArray    jsonArray = new JSONArray();
		
		this.id = Utils.getString(jsonRoot, "id");
		
		// author is set to a new USER even when the author key is missing.
		USER author = new USER();
		author.fromJson(jsonRoot.optJSONObject("author"));
		this.author = author;
		
		this.grade = jsonRoot.optInt("grade");
		
		this.content = Utils.getString(jsonRoot, "content");
		
		// Read with optInt, so a missing flag becomes 0.
		this.is_anonymous = jsonRoot.optInt("is_anonymous");
		
		this.created_at = Utils.getString(jsonRoot, "created_at");
		
		this.updated_at = Utils.getString(jsonRoot, "updated_at");
	}

	public JSONObject toJson() throws JSONException {
		
		JSONObject  jsonRoot = new JSONObject();
		JSONArray  jsonArray = new JSONArray();
		
		jsonRoot.put("id", id);
		
		// The author key is left out when author is null.
		if(this.author != null){
			jsonRoot.put("author", this.author.toJson());
		}
		
		jsonRoot.put("grade", grade);
		
		jsonRoot.put("content", content);
		
		jsonRoot.put("is_anonymous", is_anonymous);
		
		jsonRoot.put("created_at", created_at);
		
		jsonRoot.put("updated_at", updated_at);
		
		
		return jsonRoot;
	}
}
