/*
 * Holds the filter, sort and paging parameters of a product list query and converts them to and
 * from a JSONObject that uses the same keys.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**产品列表请求 */
public class EcProductListRequest implements Serializable
{ 
    /**品牌id */
    public String brand;

    /**类别id */
    public String category;

    /**商铺id */
    public String shop;

    /**排序方式 */
    public int sort_key;

    /**排序值 */
    public int sort_value;

    /**页码 */
    public int page;

    /**每页的商品数量 */
    public int per_page;

    public JSONObject toJson() throws JSONException
    {
        JSONObject jsonObject = new JSONObject();

        // org.json's put removes a key whose value is null, so an unset brand, category or shop is
        // left out of the JSON.
        jsonObject.put("brand", brand);
        jsonObject.put("category", category);
        jsonObject.put("shop", shop);
        jsonObject.put("sort_key", sort_key);
        jsonObject.put("sort_value", sort_value);
        jsonObject.put("page", page);
        jsonObject.put("per_page", per_page);
        
        return jsonObject;   
    }

    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        // A null input leaves every field as it was.
        if (jsonObject == null) return;

        // A missing string key reads back as an empty string rather than null, so a later toJson
        // sends it as an empty value.
        brand = jsonObject.optString("brand");

        category = jsonObject.optString("category");

        shop = jsonObject.optString("shop"); 

        // A missing or non-numeric key gives 0 for the int fields, which is optInt's default.
        sort_key = jsonObject.optInt("sort_key");

        sort_value = jsonObject.optInt("sort_value");

        page = jsonObject.optInt("page");

        per_page = jsonObject.optInt("per_page");
    }
}
