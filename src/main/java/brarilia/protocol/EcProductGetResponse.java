/*
 * Parses the single-product reply, one PRODUCT under "product", and writes it back when present.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EcProductGetResponse implements Serializable {

    public PRODUCT product;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        // A new PRODUCT is assigned on every non-null parse, even when "product" is absent, in
        // which case its fromJson receives null.
        product = new PRODUCT();
        product.fromJson(jsonObject.optJSONObject("product"));
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // product is null only if fromJson never ran with a non-null object, and then no key is
        // written.
        if (product != null) {
            jsonObject.put("product", product.toJson());
        }
        return jsonObject;
    }

}
