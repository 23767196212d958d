/*
 * Stand-in for the QN scale SDK's QNLog (com.kitnew.ble.utils): writes to the Android log when
 * DEBUG is on.
 */
package com.kitnew.ble.utils;

import android.util.Log;

public class QNLog {
    public static boolean DEBUG;

    public static void log(String message) {
        log("QNLog", message);
    }

    public static void log(String tag, String message) {
        if (DEBUG) {
            Log.d(tag, message);
        }
    }
}
