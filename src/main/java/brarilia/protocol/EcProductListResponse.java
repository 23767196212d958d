/*
 * Models one page of the product list reply as a paging block plus an ordered list of PRODUCT.
 * Each part is converted by its own toJson and fromJson.
 */
package brarilia.protocol;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**产品列表应答 */
public class EcProductListResponse implements Serializable
{ 
    /**页码 */
    public PAGED paged;

    /**产品列表 */
    public ArrayList<PRODUCT> products = new ArrayList<PRODUCT>();

    public JSONObject toJson() throws JSONException
    {
        JSONObject jsonObject = new JSONObject();

        // paged is written only when set, but products is always written, as an empty array if the
        // list is empty.
        if (paged != null)
        {
            jsonObject.put("paged", paged.toJson());
        }        
        JSONArray productsJSONa = new JSONArray();
        for (int i = 0; i < products.size(); i++)
        {
            PRODUCT dataInfo = products.get(i);
            JSONObject productsJSONobj = dataInfo.toJson();
            productsJSONa.put(productsJSONobj);            
        }
        jsonObject.put("products", productsJSONa);
        
        return jsonObject;   
    }

    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject == null) return;
        
    	JSONArray jsonArray = null;
        
        // A fresh PAGED is made even when the key is absent, so paged is never null after a
        // non-null parse; its fromJson then receives null.
        paged = new PAGED();
        paged.fromJson(jsonObject.optJSONObject("paged"));
        
        jsonArray = jsonObject.optJSONArray("products"); 
        if (jsonArray != null)
        {
            // Entries are appended in array order after any already in the list, and getJSONObject
            // throws if an element is not an object.
            for (int i = 0; i < jsonArray.length(); i++)
            {
                // This overwrites the parameter, so anything read from the reply has to come
                // before this loop.
                jsonObject = jsonArray.getJSONObject(i);
                
                PRODUCT dataInfo = new PRODUCT();
                dataInfo.fromJson(jsonObject);
                products.add(dataInfo);
            }
        }
    }
}
