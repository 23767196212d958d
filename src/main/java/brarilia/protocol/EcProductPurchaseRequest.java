/*
 * Carries an order placement: shop, product, chosen property ids, quantity, consignee, shipping,
 * invoice details, coupon, cash gift, remark and points. It is serialized to a JSONObject with
 * matching keys and can be read back from one.
 */
package brarilia.protocol;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 下单请求 */
public class EcProductPurchaseRequest implements Serializable
{ 
    /**商铺id */
    public String shop;

    /**产品id */
    public String product;

    /**属性id列表 */
    public ArrayList<String> property = new ArrayList<String>();

    /**产品数量 */
    public int amount;

    /**收货人id */
    public String consignee;

    /**快递方式id */
    public String shipping;

    /**发票类型 */
    public String invoice_type;

    /**发票抬头 */
    public String invoice_title;

    /**发票内容 */
    public String invoice_content;

    /**优惠券id */
    public String coupon;

    /**代金专用券 */
    public String cashgift;

    /**下单备注 */
    public String comment;

    /**使用积分 */
    public int score;

    public JSONObject toJson() throws JSONException
    {
        JSONObject jsonObject = new JSONObject();

        // Null string fields are dropped by org.json's put, so only the fields that are set are
        // sent.
        jsonObject.put("shop", shop);
        jsonObject.put("product", product);
        // property is always sent as an array, empty when no ids are chosen, and keeps the list's
        // order.
        JSONArray propertyJSONa = new JSONArray();
        for (int i = 0; i < property.size(); i++)
        {
            String itemData = property.get(i);
            propertyJSONa.put(itemData);
        }
        jsonObject.put("property", propertyJSONa);
        // amount and score are ints, so they are always written, as 0 when unset.
        jsonObject.put("amount", amount);
        jsonObject.put("consignee", consignee);
        jsonObject.put("shipping", shipping);
        jsonObject.put("invoice_type", invoice_type);
        jsonObject.put("invoice_title", invoice_title);
        jsonObject.put("invoice_content", invoice_content);
        jsonObject.put("coupon", coupon);
        jsonObject.put("cashgift", cashgift);
        jsonObject.put("comment", comment);
        jsonObject.put("score", score);
        
        return jsonObject;   
    }

    public void fromJson(JSONObject jsonObject) throws JSONException
    {
        // A null input leaves all fields unchanged.
        if (jsonObject == null) return;
        
    	JSONArray jsonArray = null;


        shop = jsonObject.optString("shop");

        product = jsonObject.optString("product");

        // A missing or non-array property key adds nothing, and present ids are appended after any
        // already in the list, so a second parse repeats them.
        jsonArray = jsonObject.optJSONArray("property"); 
        if (jsonArray != null)
        {
            for (int i = 0; i < jsonArray.length(); i++)
            {
                // optString turns each element into text, so a numeric id arrives in its string
                // form.
                property.add(jsonArray.optString(i));
            }
        }

        amount = jsonObject.optInt("amount");

        // Absent string keys read back as empty strings rather than null.
        consignee = jsonObject.optString("consignee");

        shipping = jsonObject.optString("shipping");

        invoice_type = jsonObject.optString("invoice_type");

        invoice_title = jsonObject.optString("invoice_title");

        invoice_content = jsonObject.optString("invoice_content");

        coupon = jsonObject.optString("coupon");

        cashgift = jsonObject.optString("cashgift");

        comment = jsonObject.optString("comment");

        score = jsonObject.optInt("score");
    }
}
