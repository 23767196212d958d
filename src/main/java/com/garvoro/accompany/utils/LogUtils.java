package com.garvoro.accompany.utils;

import android.util.Log;

/**
 * The app's log, written to the Android log.
 */
public class LogUtils {

    private LogUtils() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
