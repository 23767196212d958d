/*
 * Stand-in for MPAndroidChart's XAxis: the horizontal axis, drawn with its labels below the chart.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    /** The labels are always drawn below the chart. */
    public void setPosition(XAxisPosition position) {
    }
}
