/*
 * Reads and writes the invoice content list reply as INVOICE_CONTENT items under the contents key.
 */
package brarilia.protocol;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcInvoiceContentListResponse implements Serializable {

    public ArrayList<INVOICE_CONTENT> contents = new ArrayList<INVOICE_CONTENT>();

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        // optJSONArray yields null when contents is absent or not an array, and the list then
        // keeps its earlier items.
        JSONArray contentsArray = jsonObject.optJSONArray("contents");
        if (contentsArray != null) {
            // Items are appended rather than replacing the list, so parse each instance once.
            // getJSONObject throws JSONException for an element that is not an object.
            for (int i = 0; i < contentsArray.length(); i++) {
                INVOICE_CONTENT item = new INVOICE_CONTENT();
                item.fromJson(contentsArray.getJSONObject(i));
                contents.add(item);
            }
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONArray contentsArray = new JSONArray();
        for (INVOICE_CONTENT item : contents) {
            contentsArray.put(item.toJson());
        }
        jsonObject.put("contents", contentsArray);
        return jsonObject;
    }

}
