/*
 * Describes one host entry by type, address, port and weight, and copies those four values to and
 * from a flat JSON object.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HOST_ADDR implements Serializable {
    public int    type;
    public String    addr;
    /**
     * port is kept as a String, unlike the integer type and weight.
     */
    public String port;
    public int    weight;
    public HOST_ADDR() {
        super();
    }
    public void fromJson(JSONObject jsonRoot) throws JSONException {
        if (jsonRoot == null) {
            return;
        }
        JSONArray    jsonArray = new JSONArray();
        // Missing ints become 0 and missing strings become empty strings.
        this.type = jsonRoot.optInt("type");
        this.addr = jsonRoot.optString("addr");
        this.port = jsonRoot.optString("port");
        this.weight = jsonRoot.optInt("weight");
    }
    public JSONObject toJson() throws JSONException {
        JSONObject jsonRoot = new JSONObject();
        JSONArray  jsonArray = new JSONArray();
        jsonRoot.put("type", type);
        jsonRoot.put("addr", addr);
        jsonRoot.put("port", port);
        jsonRoot.put("weight", weight);
        return jsonRoot;
    }
}
