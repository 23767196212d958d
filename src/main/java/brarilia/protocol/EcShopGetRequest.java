/*
 * Names the shop to fetch and maps it to and from the "shop" JSON key.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcShopGetRequest implements Serializable
{
    public String shop;


    public EcShopGetRequest()
    {
    }

    public void fromJson(JSONObject json) throws JSONException
    {
        if(json!=null)
        {
            JSONArray arr = null;
            // An absent key becomes an empty string, not null.
            shop = json.optString("shop");

        }
    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject json = new JSONObject();
        JSONArray itemArr = null;

        // A null shop is left out of the output, because org.json drops null values.
        json.put("shop", shop);

        return json;
    }


}
