/*
 * Carries a shop's id, name, desc, is_watching flag and a nested PHOTO logo through JSON.
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SHOP implements Serializable {

    public String id;
    public String name;
    public String desc;
    public PHOTO logo;
    public boolean is_watching;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        id = Utils.getString(jsonObject, "id");
        name = Utils.getString(jsonObject, "name");
        desc = Utils.getString(jsonObject, "desc");
        // Even without a logo key a new PHOTO is set: optJSONObject gives null and PHOTO.fromJson
        // returns early, leaving its strings null.
        logo = new PHOTO();
        logo.fromJson(jsonObject.optJSONObject("logo"));
        is_watching = jsonObject.optBoolean("is_watching");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("name", name);
        jsonObject.put("desc", desc);
        // Once fromJson has read an object, logo is non-null, so a shop read without a logo writes
        // "logo":{}.
        if (logo != null) {
            jsonObject.put("logo", logo.toJson());
        }
        jsonObject.put("is_watching", is_watching);
        return jsonObject;
    }

}
