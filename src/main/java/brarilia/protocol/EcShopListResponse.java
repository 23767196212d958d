/*
 * Parsed reply of the shop list: paging data in a PAGED object plus a list of SHOP entries, each
 * converted through its own fromJson and toJson.
 */
package brarilia.protocol;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcShopListResponse implements Serializable
{

    /**
     * Null until fromJson completes on a non-null object; after that it is set even if "paged" is
     * absent from the reply.
     */
    public PAGED paged;
    public ArrayList<SHOP> shops = new ArrayList<SHOP>();

    public EcShopListResponse()
    {
    }

    public void fromJson(JSONObject json) throws JSONException
    {
        if(json!=null)
        {
            JSONArray arr = null;
            // pagedJson is null when the key is missing or is not an object, and is passed to
            // PAGED.fromJson unchanged.
            JSONObject pagedJson = json.optJSONObject("paged");
            PAGED paged = new PAGED();
            paged.fromJson(pagedJson);
            this.paged = paged;

            // Shops are appended to whatever the list already holds, and a non-object element
            // throws JSONException with earlier entries kept.
            arr = json.optJSONArray("shops");
            if(arr != null)
            {
                for(int i = 0; i < arr.length(); i++)
                {
                    JSONObject obj = arr.getJSONObject(i);
                    SHOP k = new SHOP();
                    k.fromJson(obj);
                    shops.add(k);
                };
            }
        }

    }

    /**
     * "paged" is written only when set, while "shops" is always written, as [] for an empty list.
     */
    public JSONObject toJson() throws JSONException
    {
        JSONObject json = new JSONObject();
        JSONArray itemArr = null;

        if(paged!=null)
        {
            JSONObject pagedJson = paged.toJson();
            json.put("paged", pagedJson);
        }

        JSONArray shopsArr = new JSONArray();
        for(int i = 0; i < shops.size(); i++)
        {
            SHOP k = shops.get(i);
            JSONObject kJson = k.toJson();
            shopsArr.put(kJson);
        }
        json.put("shops", shopsArr);
        return json;
    }


}
