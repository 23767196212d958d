/*
 * Stand-in for MPAndroidChart's LineDataSet: a line series with its line, point, icon and fill settings.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    /** LINEAR joins the points with straight lines; the bezier modes with smooth curves. */
    public enum Mode {
        /**
         * Unlike MPAndroidChart, which also has STEPPED, this stub offers only these three modes.
         */
        LINEAR, CUBIC_BEZIER, HORIZONTAL_BEZIER
    }

    private Mode mode = Mode.LINEAR;
    private float lineWidth = 1f;
    private boolean drawCircles = true;
    private boolean drawCircleHole = true;
    private float circleRadius = 4f;
    private int circleColor = Color.BLUE;
    private boolean drawFilled;
    private int fillColor = Color.BLUE;
    private Drawable fillDrawable;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /** In dp. */
    public void setLineWidth(float width) {
        // Stored as given; MPAndroidChart clamps the width to 0–10 dp and converts it to pixels.
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    public boolean isDrawCircleHoleEnabled() {
        return drawCircleHole;
    }

    /** In dp. */
    public void setCircleRadius(float radius) {
        // Any radius is kept here; MPAndroidChart ignores one below 1 dp.
        circleRadius = radius;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setFillColor(int color) {
        fillColor = color;
        fillDrawable = null;
    }

    public int getFillColor() {
        return fillColor;
    }

    /** Drawn over the area under the line instead of the fill colour. */
    public void setFillDrawable(Drawable drawable) {
        fillDrawable = drawable;
    }

    public Drawable getFillDrawable() {
        return fillDrawable;
    }
}
