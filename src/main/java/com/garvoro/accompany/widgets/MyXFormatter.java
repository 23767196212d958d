package com.garvoro.accompany.widgets;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * X-axis labels of the health charts: the value is the entry's index into the labels; an index
 * outside them (or no labels) gives an empty label.
 */
public class MyXFormatter implements IAxisValueFormatter {

    private String[] mValues;

    public MyXFormatter(String[] values) {
        this.mValues = values;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int index = (int) value;
        if (mValues == null || index < 0 || index >= mValues.length) {
            return "";
        }
        return mValues[index];
    }
}
