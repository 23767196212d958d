/*
 * Deserializes server JSON with Gson, either with a status check or straight into a generic type.
 */
package com.garvoro.accompany.utils;

import android.content.Context;
import android.widget.Toast;

import com.garvoro.accompany.receiver.ErrorType;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {

    //返回  非集合
    public static <T> T parseJSON(Context context, String json, Class<T> cols) {
        // Maps the whole JSON to cols only when its msg field equals "0000". Any other msg shows a
        // toast with ErrorType's text and returns null. Malformed JSON or a missing msg field also
        // returns null.
        T bean = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String msg = jsonObject.getString("msg");
            if (msg.equals("0000")){
                Gson gson = new Gson();
                bean = gson.fromJson(json, cols);
            }else {
                Toast.makeText(context, ErrorType.ErryType(String.valueOf(msg)), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    //返回 为集合
    public static <T> T parseJSONArray(String json, Type cols) {

        // Unlike parseJSON, there is no msg check. The Type parameter lets callers target generic
        // types such as lists.
        Gson gson = new Gson();
        T t = gson.fromJson(json, cols);

        return t;

    }

    private JSONUtils() {
    }
}
