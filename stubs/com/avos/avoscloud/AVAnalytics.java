/*
 * Stand-in for LeanCloud's AVAnalytics (com.avos.avoscloud): there is no analytics service here;
 * the settings are not used and each event is written to the log.
 */
package com.avos.avoscloud;

import android.content.Context;
import android.util.Log;

public class AVAnalytics {
    private static final String TAG = "AVAnalytics";

    public static void setAppChannel(String channel) {
    }

    public static void setSessionContinueMillis(long millis) {
    }

    public static void enableCrashReport(Context context, boolean enabled) {
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void onFragmentStart(String name) {
        Log.d(TAG, "fragment start " + name);
    }

    public static void onFragmentEnd(String name) {
        Log.d(TAG, "fragment end " + name);
    }

    public static void onEvent(Context context, String event) {
        Log.d(TAG, "event " + event);
    }

    public static void onEvent(Context context, String event, String label) {
        Log.d(TAG, "event " + event + " " + label);
    }
}
