/*
 * Request model for the keyword-list search that holds no fields, so its JSON conversion has no
 * parameters to read or write.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcSearchKeywordListRequest implements Serializable
{

    public EcSearchKeywordListRequest()
    {
    }

    public void fromJson(JSONObject json) throws JSONException
    {
        if(json!=null)
        {
            JSONArray arr = null;
        }

    }

    /**
     * Returns an empty object on every call.
     */
    public JSONObject toJson() throws JSONException
    {
        JSONObject json = new JSONObject();
        JSONArray itemArr = null;

        return json;
    }


}
