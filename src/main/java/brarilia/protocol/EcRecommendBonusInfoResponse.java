/*
 * Wraps the bonus_info block of the recommend bonus info reply and leaves its conversion to
 * BONUS_INFO.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**推荐奖金明细应答 */
public class EcRecommendBonusInfoResponse implements Serializable
{ 
    /**推荐奖金明细详情 */
    public BONUS_INFO bonus_info;

    public JSONObject toJson() throws JSONException
    {
        JSONObject jsonObject = new JSONObject();

        // The block is omitted from the output while it is unset.
        if (bonus_info != null)
        {
            jsonObject.put("bonus_info", bonus_info.toJson());
        }
        
        return jsonObject;   
    }

    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject == null) return;
        
        // An absent key gives null here, yet a BONUS_INFO is still created and handed that null.
        jsonObject = jsonObject.optJSONObject("bonus_info");
        bonus_info = new BONUS_INFO();
        bonus_info.fromJson(jsonObject);
    }
}
