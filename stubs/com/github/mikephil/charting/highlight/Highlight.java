/*
 * Stand-in for MPAndroidChart's Highlight: which data set the selected value belongs to and (stacked bars) its part.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final int dataSetIndex;
    private final int stackIndex;

    public Highlight(int dataSetIndex, int stackIndex) {
        this.dataSetIndex = dataSetIndex;
        this.stackIndex = stackIndex;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    /** The stack part selected, or -1 for the whole bar or a line value. */
    public int getStackIndex() {
        return stackIndex;
    }
}
