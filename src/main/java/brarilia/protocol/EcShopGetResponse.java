/*
 * Wraps the single SHOP in the shop-fetch reply and converts it through the SHOP object's own
 * fromJson and toJson.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcShopGetResponse implements Serializable
{

    public SHOP shop;

    public EcShopGetResponse()
    {
    }

    public void fromJson(JSONObject json) throws JSONException
    {
        if(json!=null)
        {
            JSONArray arr = null;
            // A SHOP is created even when "shop" is absent, in which case null is passed to its
            // fromJson.
            JSONObject shopJson = json.optJSONObject("shop");
            SHOP shop = new SHOP();
            shop.fromJson(shopJson);
            this.shop = shop;
        }

    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject json = new JSONObject();
        JSONArray itemArr = null;

        // Skipped while shop is unset, for example before any fromJson call.
        if(shop!=null)
        {
            JSONObject shopJson = shop.toJson();
            json.put("shop", shopJson);
        }

        return json;
    }


}
