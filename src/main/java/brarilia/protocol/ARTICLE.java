/*
 * Article record read from and written to server JSON: fromJson copies id, title and url, and
 * toJson writes the same three keys back.
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ARTICLE implements Serializable {

    public String id;
    public String title;
    public String url;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        // A null object leaves every field as it was.
        if (jsonObject == null) return;
        id = Utils.getString(jsonObject, "id");
        title = Utils.getString(jsonObject, "title");
        url = Utils.getString(jsonObject, "url");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // A null field is left out of the output, because JSONObject.put with a null value removes
        // the key.
        jsonObject.put("id", id);
        jsonObject.put("title", title);
        jsonObject.put("url", url);
        return jsonObject;
    }

}
