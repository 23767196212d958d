/*
 * Parses the payment reply into three separate sections, alipay, wxpay and unionpay, and writes
 * back whichever are set.
 */
package brarilia.protocol;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EcPaymentPayResponse implements Serializable {

    public PAYMENT_ALIPAY alipay;
    public PAYMENT_WXPAY wxpay;
    public PAYMENT_UNIONPAY unionpay;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) return;
        // All three fields are replaced with new instances on every non-null parse, whether or not
        // the reply has the matching key. For an absent key optJSONObject passes null;
        // PAYMENT_ALIPAY.fromJson then returns at once, leaving order_string null.
        alipay = new PAYMENT_ALIPAY();
        alipay.fromJson(jsonObject.optJSONObject("alipay"));
        wxpay = new PAYMENT_WXPAY();
        wxpay.fromJson(jsonObject.optJSONObject("wxpay"));
        unionpay = new PAYMENT_UNIONPAY();
        unionpay.fromJson(jsonObject.optJSONObject("unionpay"));
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // A field stays null only if fromJson never ran with a non-null object, and null sections
        // are left out of the output.
        if (alipay != null) {
            jsonObject.put("alipay", alipay.toJson());
        }
        if (wxpay != null) {
            jsonObject.put("wxpay", wxpay.toJson());
        }
        if (unionpay != null) {
            jsonObject.put("unionpay", unionpay.toJson());
        }
        return jsonObject;
    }

}
