package foundation.helper;

import android.util.Log;

/**
 * Debug output of the shop client.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void output(String msg) {
        Log.d("brarilia", String.valueOf(msg));
    }
}
