/*
 * Carries the site's settings through JSON: name, desc, a nested PHOTO logo, the opening flag, a
 * telephone string and three URL strings, all under the same keys.
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SITE_INFO implements Serializable {

    public String name;
    public String desc;
    public PHOTO logo;
    public boolean opening;
    public String telephone;
    public String share_url;
    public String terms_url;
    public String about_url;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        name = Utils.getString(jsonObject, "name");
        desc = Utils.getString(jsonObject, "desc");
        // A fresh PHOTO is set even when logo is missing, since PHOTO.fromJson ignores the null
        // that optJSONObject returns; toJson then writes "logo":{}.
        logo = new PHOTO();
        logo.fromJson(jsonObject.optJSONObject("logo"));
        // optBoolean yields false for a missing or unparseable opening, and toJson writes that
        // false back.
        opening = jsonObject.optBoolean("opening");
        telephone = Utils.getString(jsonObject, "telephone");
        share_url = Utils.getString(jsonObject, "share_url");
        terms_url = Utils.getString(jsonObject, "terms_url");
        about_url = Utils.getString(jsonObject, "about_url");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", name);
        jsonObject.put("desc", desc);
        if (logo != null) {
            jsonObject.put("logo", logo.toJson());
        }
        jsonObject.put("opening", opening);
        jsonObject.put("telephone", telephone);
        jsonObject.put("share_url", share_url);
        jsonObject.put("terms_url", terms_url);
        jsonObject.put("about_url", about_url);
        return jsonObject;
    }

}
