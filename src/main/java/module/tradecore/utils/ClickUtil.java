package module.tradecore.utils;

import android.os.SystemClock;

/**
 * Guards against a double tap opening the same screen twice.
 */
public class ClickUtil {
    private static final long MIN_INTERVAL = 1000;
    private static long lastClick;

    /** True when the previous click was less than a second ago; a click that passes is remembered. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClick > 0 && now - lastClick < MIN_INTERVAL) {
            return true;
        }
        lastClick = now;
        return false;
    }
}
