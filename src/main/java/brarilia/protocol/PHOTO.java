/*
 * Holds thumb and large image strings and maps them to and from JSON; SHOP and SITE_INFO nest it
 * as their logo.
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PHOTO implements Serializable {

    public String thumb;
    public String large;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        thumb = Utils.getString(jsonObject, "thumb");
        large = Utils.getString(jsonObject, "large");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // org.json's put drops a key whose value is null, so a photo with neither string set
        // becomes {}.
        jsonObject.put("thumb", thumb);
        jsonObject.put("large", large);
        return jsonObject;
    }

}
