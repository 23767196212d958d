/*
 * Holds one page of recommended shops and converts it to and from org.json objects. fromJson
 * builds a PAGED from "paged" and turns each element of the "shops" array into a SHOP appended to
 * the list. toJson reverses this and hands each nested value to its own toJson.
 */
package brarilia.protocol;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcRecommendShopListResponse implements Serializable {
	/**
	 * Starts empty and fromJson never clears it, so parsing twice into the same instance appends
	 * the second batch after the first.
	 */
	public ArrayList<SHOP> shops = new ArrayList<SHOP>();
	public PAGED paged;

	public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            JSONArray subItemArray = new JSONArray();
        {
            // optJSONObject yields null when "paged" is missing or not an object, yet a PAGED is
            // still created and given that value.
            JSONObject subItemObject = jsonObject.optJSONObject("paged");
            PAGED localItem = new PAGED();
            localItem.fromJson(subItemObject);
            paged = localItem;
        }
        {
            subItemArray = jsonObject.optJSONArray("shops");
            if (subItemArray != null) {
                for (int i = 0; i < subItemArray.length(); i++) {
                    // getJSONObject throws JSONException for a non-object element, which ends the
                    // parse with the earlier shops already in the list.
                    JSONObject subItemObject = subItemArray.getJSONObject(i);
                    SHOP subItem = new SHOP();
                    subItem.fromJson(subItemObject);
                    shops.add(subItem);
                }
            }
        }
        }

    }

	public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray subItemArray = new JSONArray();
        {
            // "paged" is left out when null, but "shops" is always written, as an empty array when
            // the list is empty.
            if (paged != null) {

                localItemObject.put("paged", paged.toJson());
            }
        }
        {
            JSONArray  itemJSONArray = new JSONArray();
            for (int i = 0; i < shops.size(); i++) {
                SHOP       itemData = shops.get(i);
                JSONObject itemJSONObject = itemData.toJson();
                itemJSONArray.put(itemJSONObject);
            }
            localItemObject.put("shops", itemJSONArray);
        }
        return localItemObject;
    }
}
