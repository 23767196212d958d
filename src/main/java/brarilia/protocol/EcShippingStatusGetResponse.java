/*
 * Parsed shipping-status reply made of vendor_name, code and a list of SHIPPING_STATUS entries,
 * each entry converted through its own fromJson and toJson.
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcShippingStatusGetResponse implements Serializable
{

    public String vendor_name;
    public String code;
    public ArrayList<SHIPPING_STATUS> status = new ArrayList<SHIPPING_STATUS>();

    public EcShippingStatusGetResponse()
    {
    }

    public void fromJson(JSONObject json) throws JSONException
    {
        if(json!=null)
        {
            JSONArray arr = null;
            // Status entries are parsed first and appended to the existing list, so a non-object
            // element throws JSONException before the two strings below are read.
            arr = json.optJSONArray("status");
            if(arr != null)
            {
                for(int i = 0; i < arr.length(); i++)
                {
                    JSONObject obj = arr.getJSONObject(i);
                    SHIPPING_STATUS k = new SHIPPING_STATUS();
                    k.fromJson(obj);
                    status.add(k);
                };
            }

            // Both strings are read through Utils.getString rather than optString.
            vendor_name = Utils.getString(json, "vendor_name");
            code = Utils.getString(json, "code");
        }

    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject json = new JSONObject();
        JSONArray itemArr = null;

        JSONArray statusArr = new JSONArray();
        for(int i = 0; i < status.size(); i++)
        {
            SHIPPING_STATUS k = status.get(i);
            JSONObject kJson = k.toJson();
            statusArr.put(kJson);
        }
        // "status" is always written, as [] when empty, while a null vendor_name or code is left
        // out of the output.
        json.put("status", statusArr);
        json.put("vendor_name", vendor_name);
        json.put("code", code);
        return json;
    }


}
