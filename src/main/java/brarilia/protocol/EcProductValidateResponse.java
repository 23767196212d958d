/*
 * Holds the server's answer on whether the checked products are valid, as one boolean under
 * is_valid.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**产品有效性验证应答 */
public class EcProductValidateResponse implements Serializable
{ 
    /**是否有效 */
    public boolean is_valid;

    public JSONObject toJson() throws JSONException
    {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("is_valid", is_valid);
        
        return jsonObject;   
    }

    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject == null) return;

        // A missing or non-boolean value reads as false.
        is_valid = jsonObject.optBoolean("is_valid");
    }
}
