/*
 * Request model for the bonus detail call. It has no parameters, so toJson always yields an empty
 * object and fromJson reads nothing.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/** 推荐奖金明细请求 */
public class EcRecommendBonusInfoRequest implements Serializable
{ 
    public JSONObject toJson() throws JSONException
    {
        JSONObject jsonObject = new JSONObject();
        
        return jsonObject;   
    }

    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        if (jsonObject == null) return;
    }
}
