/*
 * Holds one goods review with a grade and text, mapped to and from the JSON keys goods, grade and
 * content.
 */
package brarilia.protocol;

import foundation.helper.Utils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ORDER_REVIEW implements Serializable {

    /**
     * 每个商品的id
     */
    public String  goods;

    /**
     * 评分
     */
    public int    grade;

    /**
     * 评论内容
     */
    public String content;

    public ORDER_REVIEW() {
        super();
    }

    public void fromJson(JSONObject jsonRoot) throws JSONException {

        if (jsonRoot == null) {
            return;
        }

        JSONArray    jsonArray = new JSONArray();
        // The strings go through Utils.getString while grade uses optInt, which yields 0 for a
        // missing or non-numeric value.
        this.goods =  Utils.getString(jsonRoot, "goods");
        this.grade = jsonRoot.optInt("grade");
        this.content = Utils.getString(jsonRoot, "content");
    }

    public JSONObject toJson() throws JSONException {

        JSONObject jsonRoot = new JSONObject();
        JSONArray  jsonArray = new JSONArray();

        // A null goods or content drops its key from the output because put with a null value
        // removes the key; grade is always written.
        jsonRoot.put("goods", goods);
        jsonRoot.put("grade", grade);
        jsonRoot.put("content", content);

        return jsonRoot;
    }
}
