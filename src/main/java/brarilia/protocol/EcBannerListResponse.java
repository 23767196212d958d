/*
 * Turns the banner list reply into BANNER items and back, using a single banners key.
 */
package brarilia.protocol;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcBannerListResponse implements Serializable {

    public ArrayList<BANNER> banners = new ArrayList<BANNER>();

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        // A missing or non-array banners value gives null here, which leaves the list untouched.
        JSONArray bannersArray = jsonObject.optJSONArray("banners");
        if (bannersArray != null) {
            // Parsed items are appended rather than replacing earlier ones, so parse each instance
            // once. A non-object element makes getJSONObject throw JSONException.
            for (int i = 0; i < bannersArray.length(); i++) {
                BANNER item = new BANNER();
                item.fromJson(bannersArray.getJSONObject(i));
                banners.add(item);
            }
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONArray bannersArray = new JSONArray();
        for (BANNER item : banners) {
            bannersArray.put(item.toJson());
        }
        jsonObject.put("banners", bannersArray);
        return jsonObject;
    }

}
