/*
 * Wraps the order returned by order placement and leaves the order's own JSON form to ORDER.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**下单应答 */
public class EcProductPurchaseResponse implements Serializable
{ 
    /**订单 */
    public ORDER order;

    public JSONObject toJson() throws JSONException
    {
        JSONObject jsonObject = new JSONObject();

        if (order != null)
        {
            jsonObject.put("order", order.toJson());
        }
        
        return jsonObject;   
    }

    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject == null) return;
        
        // The parameter is replaced by the nested object, which is null when the key is absent; an
        // ORDER is still created and handed that value.
        jsonObject = jsonObject.optJSONObject("order");
        order = new ORDER();
        order.fromJson(jsonObject);
    }
}
