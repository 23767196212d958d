/*
 * Stand-in for MPAndroidChart's ComponentBase: what axes, legend and description share (shown, text, offsets).
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

public abstract class ComponentBase {
    private boolean enabled = true;
    private float textSize = 10f;
    private int textColor = Color.BLACK;
    private Typeface typeface;
    private float xOffset = 5f;
    private float yOffset = 5f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** In dp. */
    public void setTextSize(float size) {
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    /** The gap in dp between the labels and the chart, across. */
    public void setXOffset(float offset) {
        xOffset = offset;
    }

    public float getXOffset() {
        return xOffset;
    }

    /** The gap in dp between the labels and the chart, up and down. */
    public void setYOffset(float offset) {
        yOffset = offset;
    }

    public float getYOffset() {
        return yOffset;
    }
}
