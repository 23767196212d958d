/*
 * Shipping-vendor reply that carries its own succeed flag, error code and description alongside a
 * list of SHIPPING_VENDOR entries, all converted to and from JSON.
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcShippingVendorListResponse implements Serializable
{

    public int succeed;
    public int error_code;
    public String error_desc;
    public ArrayList<SHIPPING_VENDOR> vendors = new ArrayList<SHIPPING_VENDOR>();

    public EcShippingVendorListResponse()
    {
    }

    public void fromJson(JSONObject json) throws JSONException
    {
        if(json!=null)
        {
            JSONArray arr = null;
            // A missing succeed or error_code reads as 0.
            succeed = json.optInt("succeed");
            error_code = json.optInt("error_code");
            error_desc = Utils.getString(json, "error_desc");
            // Vendors are parsed after the status fields are set, so a bad element still leaves
            // succeed, error_code and error_desc filled in.
            arr = json.optJSONArray("vendors");
            if(arr != null)
            {
                for(int i = 0; i < arr.length(); i++)
                {
                    JSONObject obj = arr.getJSONObject(i);
                    SHIPPING_VENDOR k = new SHIPPING_VENDOR();
                    k.fromJson(obj);
                    vendors.add(k);
                };
            }
        }

    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject json = new JSONObject();
        JSONArray itemArr = null;

        // succeed and error_code are always written, even as 0; a null error_desc is dropped by
        // org.json, while "vendors" is always present.
        json.put("succeed", succeed);
        json.put("error_code", error_code);
        json.put("error_desc", error_desc);
        JSONArray vendorsArr = new JSONArray();
        for(int i = 0; i < vendors.size(); i++)
        {
            SHIPPING_VENDOR k = vendors.get(i);
            JSONObject kJson = k.toJson();
            vendorsArr.put(kJson);
        }
        json.put("vendors", vendorsArr);
        return json;
    }


}
