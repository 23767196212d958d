/*
 * Models one page of recommend bonus records: a paging block and a list of BONUS entries stored
 * under the key bonues, each converted by BONUS itself.
 */
package brarilia.protocol;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**推荐奖金应答 */
public class EcRecommendBonusListResponse implements Serializable
{ 
    /**页码 */
    public PAGED paged;

    /**推荐奖金列表 */
    public ArrayList<BONUS> bonues = new ArrayList<BONUS>();

    public JSONObject toJson() throws JSONException
    {
        JSONObject jsonObject = new JSONObject();

        // paged is written only when set, while the bonues array is always written, empty if the
        // list is.
        if (paged != null)
        {
            jsonObject.put("paged", paged.toJson());
        }        
        JSONArray bonuesJSONa = new JSONArray();
        for (int i = 0; i < bonues.size(); i++)
        {
            BONUS dataInfo = bonues.get(i);
            JSONObject bonuesJSONobj = dataInfo.toJson();
            bonuesJSONa.put(bonuesJSONobj);            
        }
        jsonObject.put("bonues", bonuesJSONa);
        
        return jsonObject;   
    }

    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject == null) return;
        
    	JSONArray jsonArray = null;
        
        // paged is rebuilt on every non-null parse and gets null from optJSONObject when its key
        // is missing.
        paged = new PAGED();
        paged.fromJson(jsonObject.optJSONObject("paged"));
        
        jsonArray = jsonObject.optJSONArray("bonues"); 
        if (jsonArray != null)
        {
            for (int i = 0; i < jsonArray.length(); i++)
            {
                // Reusing the parameter here means anything else in the reply must be read before
                // the loop, as paged is; entries are appended in array order.
                jsonObject = jsonArray.getJSONObject(i);
                
                BONUS dataInfo = new BONUS();
                dataInfo.fromJson(jsonObject);
                bonues.add(dataInfo);
            }
        }
    }
}
