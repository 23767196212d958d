/*
 * A single static helper; the private constructor keeps the class from being instantiated.
 */
package com.garvoro.accompany.utils;

import android.content.Context;

/**
 * Converts sizes for the screen's density.
 */
public class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dip2px(Context context, float dipValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5.0, so 5, where a plain cast would give 4.
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
