/*
 * Stand-in for LeanCloud's AVOSCloud (com.avos.avoscloud): the cloud service can't be had; it
 * keeps the application id and context it is initialised with, which the app reads back.
 */
package com.avos.avoscloud;

import android.content.Context;

public class AVOSCloud {
    /** Null until initialize. */
    public static String applicationId;
    public static Context applicationContext;

    public static void initialize(Context context, String appId, String appKey) {
        applicationContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        applicationId = appId;
    }

    public static void setLastModifyEnabled(boolean enabled) {
    }

    public static void setDebugLogEnabled(boolean enabled) {
    }
}
