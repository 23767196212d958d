/*
 * Holds three recommendation groups, hot, new and featured products, each a list of PRODUCT
 * converted by that class's own toJson and fromJson. The three groups are handled by parallel
 * loops that differ only in key and target list.
 */
package brarilia.protocol;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**推荐接口应答 */
public class EcProductRecommendListResponse implements Serializable
{ 
    /**热销商品 */
    public ArrayList<PRODUCT> hot_products = new ArrayList<PRODUCT>();

    /**新商品 */
    public ArrayList<PRODUCT> new_products = new ArrayList<PRODUCT>();

    /**精选商品 */
    public ArrayList<PRODUCT> good_products = new ArrayList<PRODUCT>();

    public JSONObject toJson() throws JSONException
    {
        JSONObject jsonObject = new JSONObject();

        // Every group is written even when it is empty, as an empty array, so the output always
        // has all three keys.
        JSONArray hot_productsJSONa = new JSONArray();
        for (int i = 0; i < hot_products.size(); i++)
        {
            // A null element in the list would throw here, since toJson is called on it.
            PRODUCT dataInfo = hot_products.get(i);
            JSONObject hot_productsJSONobj = dataInfo.toJson();
            hot_productsJSONa.put(hot_productsJSONobj);            
        }
        jsonObject.put("hot_products", hot_productsJSONa);
        JSONArray new_productsJSONa = new JSONArray();
        for (int i = 0; i < new_products.size(); i++)
        {
            PRODUCT dataInfo = new_products.get(i);
            JSONObject new_productsJSONobj = dataInfo.toJson();
            new_productsJSONa.put(new_productsJSONobj);            
        }
        jsonObject.put("new_products", new_productsJSONa);
        JSONArray good_productsJSONa = new JSONArray();
        for (int i = 0; i < good_products.size(); i++)
        {
            PRODUCT dataInfo = good_products.get(i);
            JSONObject good_productsJSONobj = dataInfo.toJson();
            good_productsJSONa.put(good_productsJSONobj);            
        }
        jsonObject.put("good_products", good_productsJSONa);
        
        return jsonObject;   
    }

    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        // A null input leaves all three lists untouched.
        if (jsonObject == null) return;
        
    	JSONArray jsonArray = null;
        
        // A missing or non-array key skips only that group and leaves its list as it was; the
        // other groups are still read.
        jsonArray = jsonObject.optJSONArray("hot_products"); 
        if (jsonArray != null)
        {
            for (int i = 0; i < jsonArray.length(); i++)
            {
                // getJSONObject throws JSONException on a non-object element, which ends the whole
                // parse with the earlier groups already filled.
                JSONObject itemObject = jsonArray.getJSONObject(i);
                
                PRODUCT dataInfo = new PRODUCT();
                dataInfo.fromJson(itemObject);
                // Items are appended in array order after any existing entries.
                hot_products.add(dataInfo);
            }
        }        
        // A separate itemObject is used in the loops, so the parameter still points at the reply
        // when this next group is looked up.
        jsonArray = jsonObject.optJSONArray("new_products"); 
        if (jsonArray != null)
        {
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject itemObject = jsonArray.getJSONObject(i);
                
                PRODUCT dataInfo = new PRODUCT();
                dataInfo.fromJson(itemObject);
                new_products.add(dataInfo);
            }
        }        
        // Last group, read under the same rules as the two above.
        jsonArray = jsonObject.optJSONArray("good_products"); 
        if (jsonArray != null)
        {
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject itemObject = jsonArray.getJSONObject(i);
                
                PRODUCT dataInfo = new PRODUCT();
                dataInfo.fromJson(itemObject);
                good_products.add(dataInfo);
            }
        }
    }
}
