/*
 * Sends the id of the product to unlike under the key product, and reads it back from the same
 * key.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EcProductUnlikeRequest implements Serializable
{ 
    /**产品id */
    public String product;

    public JSONObject toJson() throws JSONException
    {
        JSONObject jsonObject = new JSONObject();

        // A null product id leaves the key out entirely, since org.json's put removes null values.
        jsonObject.put("product", product);
        
        return jsonObject;   
    }

    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject == null) return;

        product = jsonObject.optString("product");
    }
}
