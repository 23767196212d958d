/*
 * Consignee record mapped to and from server JSON as the strings id, name, mobile and address.
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CONSIGNEE implements Serializable {

    public String id;
    public String name;
    public String mobile;
    public String address;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        // A null object returns at once and keeps the existing values.
        if (jsonObject == null) return;
        id = Utils.getString(jsonObject, "id");
        name = Utils.getString(jsonObject, "name");
        mobile = Utils.getString(jsonObject, "mobile");
        address = Utils.getString(jsonObject, "address");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Any null field is left out of the output, because put with a null value removes the key.
        jsonObject.put("id", id);
        jsonObject.put("name", name);
        jsonObject.put("mobile", mobile);
        jsonObject.put("address", address);
        return jsonObject;
    }

}
