/*
 * Holds the keyword list from the keyword search and converts it to and from JSON, building each
 * KEYWORD through its own fromJson and toJson.
 */
package brarilia.protocol;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcSearchKeywordListResponse implements Serializable
{

    /**
     * Initialised to an empty list, so a fresh response can be iterated or serialised without a
     * null check.
     */
    public ArrayList<KEYWORD> keywords = new ArrayList<KEYWORD>();

    public EcSearchKeywordListResponse()
    {
    }

    /**
     * A null argument leaves the list untouched, and parsed entries are appended, so a second call
     * adds to the list instead of replacing it.
     */
    public void fromJson(JSONObject json) throws JSONException
    {
        if(json!=null)
        {
            JSONArray arr = null;
            arr = json.optJSONArray("keywords");
            if(arr != null)
            {
                for(int i = 0; i < arr.length(); i++)
                {
                    // Throws JSONException if an element is not an object, after earlier elements
                    // have already been added.
                    JSONObject obj = arr.getJSONObject(i);
                    KEYWORD k = new KEYWORD();
                    k.fromJson(obj);
                    keywords.add(k);
                };
            }
        }

    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject json = new JSONObject();
        JSONArray itemArr = null;

        JSONArray keywordsArr = new JSONArray();
        for(int i = 0; i < keywords.size(); i++)
        {
            KEYWORD k = keywords.get(i);
            JSONObject kJson = k.toJson();
            keywordsArr.put(kJson);
        }
        json.put("keywords", keywordsArr);
        return json;
    }


}
