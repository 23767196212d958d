/*
 * Request for a page of articles: id, page and per_page, converted to and from JSON.
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EcArticleListRequest implements Serializable {

    public String id;
    public int page;
    public int per_page;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        id = Utils.getString(jsonObject, "id");
        // A missing or non-numeric page or per_page reads as 0.
        page = jsonObject.optInt("page");
        per_page = jsonObject.optInt("per_page");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        // page and per_page are always written, as 0 when unset, while a null id drops its key.
        jsonObject.put("page", page);
        jsonObject.put("per_page", per_page);
        return jsonObject;
    }

}
