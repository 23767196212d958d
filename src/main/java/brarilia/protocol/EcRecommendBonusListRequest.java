/*
 * Carries the page number and page size for the recommend bonus list and converts them to and from
 * JSON.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/** 推荐奖金请求 */
public class EcRecommendBonusListRequest implements Serializable
{ 
    /**页码 */
    public int page;

    /**每页的数量 */
    public int per_page;

    public JSONObject toJson() throws JSONException
    {
        JSONObject jsonObject = new JSONObject();

        // Both ints are always written, as 0 when unset.
        jsonObject.put("page", page);
        jsonObject.put("per_page", per_page);
        
        return jsonObject;   
    }

    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject == null) return;

        // Missing keys read as 0 through optInt.
        page = jsonObject.optInt("page");

        per_page = jsonObject.optInt("per_page");
    }
}
