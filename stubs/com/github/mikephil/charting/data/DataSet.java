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
    private final String label;
    private int[] colors = {Color.BLUE};
    private int highLightColor = Color.GRAY;
    private boolean drawValues = true;
    private boolean drawIcons = true;
    private float valueTextSize = 10f;
    private float formSize = Float.NaN;
    private float formLineWidth = Float.NaN;
    private DashPathEffect formLineDashEffect;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    public DataSet(List<T> values, String label) {
        this.values = values;
        this.label = label;
    }

    public void setValues(List<T> values) {
        this.values = values;
    }

    public List<T> getValues() {
        return values;
    }

    public String getLabel() {
        return label;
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

    /** The size of this set's legend form in dp (NaN: the legend's). */
    public void setFormSize(float size) {
        formSize = size;
    }

    public float getFormSize() {
        return formSize;
    }

    public void setFormLineWidth(float width) {
        formLineWidth = width;
    }

    public float getFormLineWidth() {
        return formLineWidth;
    }

    public void setFormLineDashEffect(DashPathEffect effect) {
        formLineDashEffect = effect;
    }

    public DashPathEffect getFormLineDashEffect() {
        return formLineDashEffect;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }
}
