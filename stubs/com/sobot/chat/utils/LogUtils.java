/*
 * Stand-in for the Sobot chat SDK's LogUtils (com.sobot.chat.utils): writes to the Android log.
 */
package com.sobot.chat.utils;

import android.util.Log;

public class LogUtils {

    public static void i(String message) {
        Log.i("sobot", message);
    }
}
