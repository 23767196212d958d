package foundation.activeandroid.util;

/**
 * Log lines of the app, written to the Android log.
 */
public final class Log {

    private Log() {
    }

    public static int e(String tag, String msg) {
        return android.util.Log.e(tag, String.valueOf(msg));
    }
}
