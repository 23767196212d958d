/*
 * Banner record mapped to and from server JSON, with a nested PHOTO under "photo" and an int sort
 * order.
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BANNER implements Serializable {

    public String id;
    public String title;
    public String link;
    public PHOTO photo;
    public int sort;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        id = Utils.getString(jsonObject, "id");
        title = Utils.getString(jsonObject, "title");
        link = Utils.getString(jsonObject, "link");
        // A new PHOTO is made even when "photo" is missing, since optJSONObject then hands null to
        // PHOTO.fromJson; after fromJson, photo is never null.
        photo = new PHOTO();
        photo.fromJson(jsonObject.optJSONObject("photo"));
        // A missing or non-numeric sort reads as 0.
        sort = jsonObject.optInt("sort");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("title", title);
        jsonObject.put("link", link);
        // Only a BANNER built by hand can reach this with a null photo, and then the "photo" key
        // is left out.
        if (photo != null) {
            jsonObject.put("photo", photo.toJson());
        }
        jsonObject.put("sort", sort);
        return jsonObject;
    }

}
