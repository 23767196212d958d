/*
 * Stand-in for MPAndroidChart's AxisBase: an axis's range, labels, grid lines, axis line and limit lines.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    private IAxisValueFormatter valueFormatter;
    private int labelCount = 6;
    private boolean forceLabels;
    private float granularity;
    private boolean drawGridLines = true;
    private DashPathEffect gridDashEffect;
    private boolean drawAxisLine = true;
    private int axisLineColor = Color.GRAY;
    private DashPathEffect axisLineDashEffect;
    private boolean drawLabels = true;
    private final List<LimitLine> limitLines = new ArrayList<>();
    private boolean drawLimitLinesBehindData;
    private float customMin = Float.NaN;
    private float customMax = Float.NaN;
    private float axisMinimum;
    private float axisMaximum;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** The label of an axis value: the formatter's, else the value with up to one decimal. */
    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        return value == Math.round(value) ? String.valueOf(Math.round(value)) : String.format("%.1f", value);
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    /** With force, exactly count labels spread evenly from the minimum to the maximum. */
    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    /** The smallest step between two labels. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDashEffect;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisLineDashedLine(DashPathEffect effect) {
        axisLineDashEffect = effect;
    }

    public void enableAxisLineDashedLine(float lineLength, float spaceLength, float phase) {
        axisLineDashEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getAxisLineDashPathEffect() {
        return axisLineDashEffect;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public void removeAllLimitLines() {
        limitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
        drawLimitLinesBehindData = enabled;
    }

    public boolean isDrawLimitLinesBehindDataEnabled() {
        return drawLimitLinesBehindData;
    }

    public void setAxisMinimum(float min) {
        customMin = min;
    }

    public void setAxisMaximum(float max) {
        customMax = max;
    }

    /** Sets the shown range from the data's range; a custom minimum or maximum wins. */
    public void calculate(float dataMin, float dataMax) {
        axisMinimum = Float.isNaN(customMin) ? dataMin : customMin;
        axisMaximum = Float.isNaN(customMax) ? dataMax : customMax;
        if (axisMaximum <= axisMinimum) {
            axisMaximum = axisMinimum + 1f;
        }
    }

    /** The lowest value the chart shows on this axis. */
    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    /**
     * The values that get a label between min and max: with forced labels, count values spread
     * evenly; else whole steps of at least the granularity, no more than the label count.
     */
    public List<Float> getLabelValues(float min, float max) {
        List<Float> out = new ArrayList<>();
        int count = labelCount;
        if (count <= 0 || max < min) {
            return out;
        }
        if (forceLabels || granularity <= 0) {
            for (int i = 0; i < count; i++) {
                out.add(count == 1 ? min : min + (max - min) * i / (count - 1));
            }
            return out;
        }
        float step = Math.max(granularity, (float) Math.ceil((max - min) / count));
        for (float v = (float) Math.ceil(min / step) * step; v <= max; v += step) {
            out.add(v);
        }
        return out;
    }
}
