/*
 * Carries the order id for the shipping-status lookup and maps it to and from the "order_id" JSON
 * key.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcShippingStatusGetRequest implements Serializable
{
    public String order_id;


    public EcShippingStatusGetRequest()
    {
    }

    public void fromJson(JSONObject json) throws JSONException
    {
        if(json!=null)
        {
            JSONArray arr = null;
            // A missing key yields an empty string, not null.
            order_id = json.optString("order_id");

        }
    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject json = new JSONObject();
        JSONArray itemArr = null;

        // Left out of the output when order_id is null, since org.json drops null values.
        json.put("order_id", order_id);

        return json;
    }


}
