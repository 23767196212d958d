/*
 * Stand-in for MPAndroidChart's LimitLine: a horizontal line at a value of the y axis, with its label.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

public class LimitLine extends ComponentBase {

    /** Where the label sits: above the line at its right end. */
    public enum LimitLabelPosition {
        RIGHT_TOP
    }

    private final float limit;
    private final String label;
    private int lineColor = Color.RED;
    private float lineWidth = 2f;
    private DashPathEffect dashPathEffect;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLimit() {
        return limit;
    }

    public String getLabel() {
        return label;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    public int getLineColor() {
        return lineColor;
    }

    /** In dp. */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getDashPathEffect() {
        return dashPathEffect;
    }

    /** The label is always drawn above the line at its right end. */
    public void setLabelPosition(LimitLabelPosition position) {
    }
}
