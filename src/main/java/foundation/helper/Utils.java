package foundation.helper;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

public final class Utils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    private Utils() {
    }

    /** The value of key as text; null when the key is missing or null. */
    public static String getString(JSONObject json, String key) {
        if (json == null || json.isNull(key)) {
            return null;
        }
        return json.optString(key);
    }

    /**
     * The form fields of a request: each key with its value; nested objects and arrays as their
     * JSON text.
     */
    public static Map<String, Object> transformJsonToMap(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!json.isNull(key)) {
                map.put(key, json.opt(key).toString());
            }
        }
        return map;
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    /** An 11-digit mainland mobile number. */
    public static boolean isMobile(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
