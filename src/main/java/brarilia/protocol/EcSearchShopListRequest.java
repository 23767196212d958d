/*
 * Keyword, sort and paging parameters for the shop search, read from and written to JSON under the
 * same five keys.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcSearchShopListRequest implements Serializable
{
    public String keyword;
    /**
     * Unset ints stay 0 and toJson still writes them, for example "per_page":0.
     */
    public int sort_key;
    public int sort_value;
    public int page;
    public int per_page;


    public EcSearchShopListRequest()
    {
    }

    public void fromJson(JSONObject json) throws JSONException
    {
        if(json!=null)
        {
            JSONArray arr = null;
            // A missing key gives an empty string for keyword and 0 for each int.
            keyword = json.optString("keyword");
            sort_key = json.optInt("sort_key");
            sort_value = json.optInt("sort_value");
            page = json.optInt("page");
            per_page = json.optInt("per_page");

        }
    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject json = new JSONObject();
        JSONArray itemArr = null;

        // A null keyword is left out, since org.json removes a key that is put with null.
        json.put("keyword", keyword);
        json.put("sort_key", sort_key);
        json.put("sort_value", sort_value);
        json.put("page", page);
        json.put("per_page", per_page);

        return json;
    }


}
