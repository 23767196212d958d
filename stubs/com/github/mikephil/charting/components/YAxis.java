/*
 * Stand-in for MPAndroidChart's YAxis: a vertical axis (left or right), with room left above the data.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    /** The axis a data set's values are measured on. */
    public enum AxisDependency {
        LEFT, RIGHT
    }

    /** The labels sit outside the chart area, beside the axis line. */
    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    private float spaceTop = 10f;
    private boolean drawZeroLine;

    /** The labels are always drawn outside the chart area. */
    public void setPosition(YAxisLabelPosition position) {
    }

    /** Room above the highest value, in percent of the range, when no maximum is set. */
    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        super.calculate(dataMin, dataMax + Math.abs(dataMax - dataMin) * spaceTop / 100f);
    }
}
