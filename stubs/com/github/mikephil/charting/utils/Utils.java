/*
 * Stand-in for MPAndroidChart's Utils: the SDK level the callers test before using fill drawables.
 */
package com.github.mikephil.charting.utils;

import android.os.Build;

public abstract class Utils {

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
