/*
 * Article list reply: an ARTICLE list parsed from "articles" and a PAGED block parsed from
 * "paged". toJson writes both back.
 */
package brarilia.protocol;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcArticleListResponse implements Serializable {

    /**
     * Starts empty and is never null; fromJson adds to it.
     */
    public ArrayList<ARTICLE> articles = new ArrayList<ARTICLE>();
    public PAGED paged;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        JSONArray articlesArray = jsonObject.optJSONArray("articles");
        // A missing or non-array "articles" leaves the list unchanged. Items are appended, so a
        // second fromJson on the same object repeats them, and an entry that is not an object
        // throws a JSONException.
        if (articlesArray != null) {
            for (int i = 0; i < articlesArray.length(); i++) {
                ARTICLE item = new ARTICLE();
                item.fromJson(articlesArray.getJSONObject(i));
                articles.add(item);
            }
        }
        // A new PAGED is made even when "paged" is missing, so after fromJson paged is never null.
        paged = new PAGED();
        paged.fromJson(jsonObject.optJSONObject("paged"));
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONArray articlesArray = new JSONArray();
        for (ARTICLE item : articles) {
            articlesArray.put(item.toJson());
        }
        // Always written, as an empty array when there are no articles.
        jsonObject.put("articles", articlesArray);
        if (paged != null) {
            jsonObject.put("paged", paged.toJson());
        }
        return jsonObject;
    }

}
