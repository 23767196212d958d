/*
 * Stand-in for MobSDK (com.mob): the Mob services can't be had; init does nothing (the weather
 * call the app makes has its own key and goes through OkGo).
 */
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context, String appKey, String appSecret) {
    }
}
