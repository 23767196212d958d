/*
 * Lists the products to check for validity and converts them to a JSON object that holds one
 * product array of VALIDATE_PRODUCT entries.
 */
package brarilia.protocol;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**产品有效性验证 */
public class EcProductValidateRequest implements Serializable
{ 
    /**要验证的产品 */
    public ArrayList<VALIDATE_PRODUCT> product = new ArrayList<VALIDATE_PRODUCT>();

    public JSONObject toJson() throws JSONException
    {
        JSONObject jsonObject = new JSONObject();

        // The array is always sent, empty when nothing was added, and it follows the list's order.
        JSONArray productJSONa = new JSONArray();
        for (int i = 0; i < product.size(); i++)
        {
            VALIDATE_PRODUCT dataInfo = product.get(i);
            JSONObject productJSONobj = dataInfo.toJson();
            productJSONa.put(productJSONobj);            
        }
        jsonObject.put("product", productJSONa);
        
        return jsonObject;   
    }

    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject == null) return;
        
    	JSONArray jsonArray = null;
        
        // An absent or non-array product key leaves the list as it was.
        jsonArray = jsonObject.optJSONArray("product"); 
        if (jsonArray != null)
        {
            for (int i = 0; i < jsonArray.length(); i++)
            {
                // The parameter is overwritten for each element, and nothing after the loop reads
                // it; getJSONObject throws on a non-object element.
                jsonObject = jsonArray.getJSONObject(i);
                
                VALIDATE_PRODUCT dataInfo = new VALIDATE_PRODUCT();
                dataInfo.fromJson(jsonObject);
                product.add(dataInfo);
            }
        }
    }
}
