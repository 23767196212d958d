/*
 * Stand-in for MPAndroidChart's BarEntry: a bar, or a stacked bar whose y is the sum of its parts.
 */
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class BarEntry extends Entry {
    private float[] yVals;

    public BarEntry(float x, float y, Drawable icon) {
        super(x, y, icon);
    }

    public BarEntry(float x, float[] vals, Drawable icon) {
        super(x, sum(vals), icon);
        this.yVals = vals;
    }

    private static float sum(float[] vals) {
        float s = 0;
        for (float v : vals) {
            s += v;
        }
        return s;
    }

    /** The stacked parts from the bottom up, or null for a plain bar. */
    public float[] getYVals() {
        return yVals;
    }
}
