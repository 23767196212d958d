/*
 * Stand-in for LeanCloud's PushService (com.avos.avoscloud): there is no push service here, so no
 * message arrives on any channel; subscribing does nothing.
 */
package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;

public class PushService {

    public static void setDefaultPushCallback(Context context, Class<? extends Activity> activity) {
    }

    public static void subscribe(Context context, String channel, Class<? extends Activity> activity) {
    }
}
