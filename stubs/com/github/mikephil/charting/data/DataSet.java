/*
 * Stand-in for MPAndroidChart's DataSet: the entries of one series with their colours and drawing flags.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

public abstract class DataSet<T extends Entry> {
    private List<T> values;
    private int[] colors = {Color.BLUE};
    private int highLightColor = Color.GRAY;
    private boolean drawValues = true;
    private boolean drawIcons = true;
    private float valueTextSize = 10f;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    /** The label would name the set in a legend, which the stand-in does not draw. */
    public DataSet(List<T> values, String label) {
        this.values = values;
    }

    public void setValues(List<T> values) {
        this.values = values;
    }

    public List<T> getValues() {
        return values;
    }

    public void setColor(int color) {
        colors = new int[]{color};
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    /** The colour of the i-th entry (or stack part); the colours repeat. */
    public int getColor(int i) {
        return colors[i % colors.length];
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    public int getHighLightColor() {
        return highLightColor;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setDrawIcons(boolean enabled) {
        drawIcons = enabled;
    }

    public boolean isDrawIconsEnabled() {
        return drawIcons;
    }

    /** In dp. */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    /** The legend settings of the set: the stand-in draws no legend. */
    public void setFormSize(float size) {
    }

    public void setFormLineWidth(float width) {
    }

    public void setFormLineDashEffect(DashPathEffect effect) {
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }
}
