/*
 * Per-status order counts, created, paid, delivering, delivered and finished, each read with
 * optInt and written back as ints.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ORDER_SUBTOTAL implements Serializable {

    public int created;
    public int paid;
    public int delivering;
    public int delivered;
    public int finished;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        // On null input the method returns before touching any field, so counts keep their current
        // values, which are 0 for a new instance. A missing key sets that single count to 0.
        if (jsonObject == null) return;
        created = jsonObject.optInt("created");
        paid = jsonObject.optInt("paid");
        delivering = jsonObject.optInt("delivering");
        delivered = jsonObject.optInt("delivered");
        finished = jsonObject.optInt("finished");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // All five counts are always written, including zeros.
        jsonObject.put("created", created);
        jsonObject.put("paid", paid);
        jsonObject.put("delivering", delivering);
        jsonObject.put("delivered", delivered);
        jsonObject.put("finished", finished);
        return jsonObject;
    }

}
