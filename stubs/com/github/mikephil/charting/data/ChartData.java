/*
 * Stand-in for MPAndroidChart's ChartData: the data sets of a chart and the range of their values.
 */
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T> {
    private final List<T> dataSets;
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;
    private Typeface valueTypeface;

    ChartData(List<T> dataSets) {
        this.dataSets = new ArrayList<>(dataSets);
        notifyDataChanged();
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    /** The data sets as DataSets (every ILineDataSet and IBarDataSet here is one). */
    public DataSet<?> getSet(int index) {
        return (DataSet<?>) dataSets.get(index);
    }

    /** Recomputes the range of the values after a data set's values changed. */
    public void notifyDataChanged() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (int i = 0; i < dataSets.size(); i++) {
            for (Entry e : getSet(i).getValues()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
    }

    /** True when no data set holds an entry. */
    public boolean isEmpty() {
        return xMin > xMax;
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }

    /** Sets the value text size (dp) of every data set. */
    public void setValueTextSize(float size) {
        for (int i = 0; i < dataSets.size(); i++) {
            getSet(i).setValueTextSize(size);
        }
    }

    public void setValueTypeface(Typeface typeface) {
        valueTypeface = typeface;
    }

    public Typeface getValueTypeface() {
        return valueTypeface;
    }
}
