/*
 * Request for a single product, carrying only its identifier under "product"; toJson leaves the
 * key out when product is null.
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EcProductGetRequest implements Serializable {

    public String product;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        product = Utils.getString(jsonObject, "product");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("product", product);
        return jsonObject;
    }

}
