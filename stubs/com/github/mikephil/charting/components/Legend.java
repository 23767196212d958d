/*
 * Stand-in for MPAndroidChart's Legend: a row naming each data set beside a small sample of its colour.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendPosition {
        BELOW_CHART_LEFT, ABOVE_CHART_RIGHT
    }

    /** The sample drawn before a label: a filled square or a short line. */
    public enum LegendForm {
        SQUARE, LINE
    }

    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
    private LegendForm form = LegendForm.SQUARE;
    private float formSize = 8f;

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public LegendPosition getPosition() {
        return position;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }

    /** In dp. */
    public void setFormSize(float size) {
        formSize = size;
    }

    public float getFormSize() {
        return formSize;
    }
}
