/*
 * Category tree node mapped to and from server JSON. Each node has its own strings, a PHOTO, a
 * more flag read as an int, and a list of child categories that fromJson and toJson walk
 * recursively.
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CATEGORY implements Serializable {

    public String id;
    public String name;
    public String desc;
    public PHOTO photo;
    public int more;
    /**
     * Starts empty and is never null; fromJson appends to it.
     */
    public ArrayList<CATEGORY> categories = new ArrayList<CATEGORY>();

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        id = Utils.getString(jsonObject, "id");
        name = Utils.getString(jsonObject, "name");
        desc = Utils.getString(jsonObject, "desc");
        // A new PHOTO is made even when "photo" is missing, so after fromJson photo is never null.
        photo = new PHOTO();
        photo.fromJson(jsonObject.optJSONObject("photo"));
        more = jsonObject.optInt("more");
        // Children are read depth-first, and each new CATEGORY parses its own "categories" in
        // turn. A missing or non-array key leaves the list as it is, and an entry that is not an
        // object makes getJSONObject throw a JSONException.
        JSONArray categoriesArray = jsonObject.optJSONArray("categories");
        if (categoriesArray != null) {
            for (int i = 0; i < categoriesArray.length(); i++) {
                CATEGORY item = new CATEGORY();
                item.fromJson(categoriesArray.getJSONObject(i));
                // Items are appended, so calling fromJson twice on one object lists each child
                // twice.
                categories.add(item);
            }
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("name", name);
        jsonObject.put("desc", desc);
        if (photo != null) {
            jsonObject.put("photo", photo.toJson());
        }
        jsonObject.put("more", more);
        // categories is always written, as an empty array when there are no children.
        JSONArray categoriesArray = new JSONArray();
        for (CATEGORY item : categories) {
            categoriesArray.put(item.toJson());
        }
        jsonObject.put("categories", categoriesArray);
        return jsonObject;
    }

}
