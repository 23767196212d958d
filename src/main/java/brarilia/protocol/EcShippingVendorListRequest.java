/*
 * Input for listing shipping vendors: a shop, an address and the SHIPPING_PRODUCT entries to ship,
 * with the products nested as a JSON array under "products".
 */
package brarilia.protocol;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcShippingVendorListRequest implements Serializable
{
    public String shop;
    /**
     * Initialised empty, and fromJson appends to it, so reusing one request object accumulates
     * products.
     */
    public ArrayList<SHIPPING_PRODUCT> products = new ArrayList<SHIPPING_PRODUCT>();
    public String address;


    public EcShippingVendorListRequest()
    {
    }

    public void fromJson(JSONObject json) throws JSONException
    {
        if(json!=null)
        {
            JSONArray arr = null;
            shop = json.optString("shop");
            arr = json.optJSONArray("products");
            if(arr != null)
            {
                for(int i = 0; i < arr.length(); i++)
                {
                    // Throws JSONException on a non-object element, leaving earlier entries added
                    // and address unread.
                    JSONObject obj = arr.getJSONObject(i);
                    SHIPPING_PRODUCT k = new SHIPPING_PRODUCT();
                    k.fromJson(obj);
                    products.add(k);
                };
            }
            address = json.optString("address");

        }
    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject json = new JSONObject();
        JSONArray itemArr = null;

        json.put("shop", shop);
        // The array is always written, as [] when no products were added, while a null shop or
        // address is omitted.
        JSONArray productsArr = new JSONArray();
        for(int i = 0; i < products.size(); i++)
        {
            SHIPPING_PRODUCT k = products.get(i);
            JSONObject kJson = k.toJson();
            productsArr.put(kJson);
        }
        json.put("products", productsArr);
        json.put("address", address);

        return json;
    }


}
