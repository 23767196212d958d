/*
 * Holds the like state returned by an unlike call as a single boolean under is_liked.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EcProductUnlikeResponse implements Serializable
{ 
    /**是否喜欢 */
    public boolean is_liked;

    public JSONObject toJson() throws JSONException
    {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("is_liked", is_liked);
        
        return jsonObject;   
    }

    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject == null) return;

        // optBoolean gives false when the key is missing or holds neither a boolean nor a true or
        // false string.
        is_liked = jsonObject.optBoolean("is_liked");
    }
}
