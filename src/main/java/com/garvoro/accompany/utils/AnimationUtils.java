/*
 * Flips a view's indicator by rotating it half a turn around its own center.
 */
package com.garvoro.accompany.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

public class AnimationUtils {

    /**
     * When isDown is true, the view rotates from 0 to -180 degrees; otherwise it rotates from -180
     * back to 0. fillAfter keeps the end angle after the 200 ms run, so the view stays flipped.
     */
    public static void startModeSelectAnimation(View targetView, boolean isDown) {
        RotateAnimation rotate;
        if (isDown) {
            rotate = new RotateAnimation(0f, -180f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            rotate = new RotateAnimation(-180f, 0f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        rotate.setFillAfter(true);
        rotate.setDuration(200);
        targetView.startAnimation(rotate);
    }
}
