/*
 * Stand-in for MPAndroidChart's BarChart: draws each bar (stacked parts in their colours) from zero up.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class BarChart extends Chart<BarData> {
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    /**
     * Starts true here, so a tap selects a whole stacked bar until this is turned off;
     * MPAndroidChart's BarChart starts with it false.
     */
    private boolean highlightFullBar = true;
    private boolean fitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Draws the whole height behind each bar in grey. */
    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    /** Values go above the bar, or else inside its top. */
    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    /** False lets a tap on a stacked bar select the part under it instead of the whole bar. */
    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBar = enabled;
    }

    /** Makes the x axis end at the outer edges of the first and last bar instead of half a step beyond. */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
        notifyDataSetChanged();
    }

    @Override
    protected float getXPadding() {
        // Without fit bars this still leaves half a step on each side; MPAndroidChart's BarChart
        // then adds no room, so its outer bars show only half.
        return fitBars ? mData.getBarWidth() / 2 : 0.5f;
    }

    @Override
    protected void drawData(Canvas c) {
        boolean values = valuesShown();
        float half = mData.getBarWidth() / 2;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            BarDataSet set = (BarDataSet) mData.getDataSetByIndex(i);
            YAxis axis = axisOf(set);
            List<BarEntry> entries = set.getValues();
            for (int k = 0; k < entries.size(); k++) {
                BarEntry e = entries.get(k);
                float left = px(e.getX() - half);
                float right = px(e.getX() + half);
                paint.setStyle(Paint.Style.FILL);
                if (drawBarShadow) {
                    paint.setColor(Color.rgb(215, 215, 215));
                    c.drawRect(left, content.top, right, content.bottom, paint);
                }
                float[] parts = e.getYVals();
                if (parts == null) {
                    paint.setColor(set.getColor(k));
                    c.drawRect(left, py(e.getY(), axis), right, py(0, axis), paint);
                } else {
                    // Parts pile up from zero in order, negative ones included; MPAndroidChart
                    // stacks negative parts downward from zero, apart from the positive ones.
                    float base = 0;
                    for (int j = 0; j < parts.length; j++) {
                        paint.setColor(set.getColor(j));
                        c.drawRect(left, py(base + parts[j], axis), right, py(base, axis), paint);
                        base += parts[j];
                    }
                }
                float top = py(e.getY(), axis);
                if (set.isDrawIconsEnabled() && e.getIcon() != null) {
                    drawIcon(c, e.getIcon(), (left + right) / 2, top);
                }
                if (values && set.isDrawValuesEnabled()) {
                    drawValue(c, set, e.getY(), (left + right) / 2,
                            drawValueAboveBar ? top - dp(4) : top + dp(set.getValueTextSize() + 2));
                }
            }
        }
    }

    @Override
    protected int getStackIndex(Entry e, float y) {
        float[] parts = ((BarEntry) e).getYVals();
        if (highlightFullBar || parts == null) {
            return -1;
        }
        float base = 0;
        for (int j = 0; j < parts.length - 1; j++) {
            base += parts[j];
            if (y < base) {
                return j;
            }
        }
        return parts.length - 1;
    }

    /** Shades the selected bar, or the selected part of a stacked bar. */
    @Override
    protected void drawHighlight(Canvas c, Entry e, Highlight h) {
        BarDataSet set = (BarDataSet) mData.getDataSetByIndex(h.getDataSetIndex());
        YAxis axis = axisOf(set);
        float low = 0;
        float high = e.getY();
        float[] parts = ((BarEntry) e).getYVals();
        if (h.getStackIndex() >= 0) {
            for (int j = 0; j < h.getStackIndex(); j++) {
                low += parts[j];
            }
            high = low + parts[h.getStackIndex()];
        }
        float half = mData.getBarWidth() / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.getHighLightColor());
        paint.setAlpha(120);
        c.drawRect(px(e.getX() - half), py(high, axis), px(e.getX() + half), py(low, axis), paint);
    }
}
