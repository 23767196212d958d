/*
 * Stand-in for MPAndroidChart's Legend: its settings only, since every caller switches the legend off.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendPosition {
        ABOVE_CHART_RIGHT
    }

    public enum LegendForm {
        LINE
    }

    public void setPosition(LegendPosition position) {
    }

    public void setForm(LegendForm form) {
    }

    public void setFormSize(float size) {
    }
}
