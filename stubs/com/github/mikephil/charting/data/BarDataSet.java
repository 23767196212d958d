/*
 * Stand-in for MPAndroidChart's BarDataSet: a bar series; its entries may be stacked.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    /** The names of the stacked parts, shown only in a legend, which the stand-in does not draw. */
    public void setStackLabels(String[] labels) {
    }
}
