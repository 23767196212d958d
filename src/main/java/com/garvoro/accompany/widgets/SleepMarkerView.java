/*
 * Fills and places the chart tooltip when a sleep bar is highlighted. refreshContent picks the
 * text from the entry's stacked values or from its single Y value, and the library then positions
 * the marker using getOffset.
 */
package com.garvoro.accompany.widgets;

import android.content.Context;
import android.widget.TextView;

import com.garvoro.accompany.R;
import com.garvoro.accompany.utils.StringUtil;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Marker of the sleep bars: a stacked bar holds {deep, light} sleep in minutes, shown as hours
 * and minutes; a plain bar shows its total.
 */
public class SleepMarkerView extends MarkerView {

    private TextView tvContent;

    public SleepMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Only a BarEntry can carry stacked values. A plain Entry, or a BarEntry whose getYVals is
        // null, falls through to the total branch.
        float[] vals = e instanceof BarEntry ? ((BarEntry) e).getYVals() : null;
        // Exactly two stack values are read as deep then light sleep; any other count shows the
        // total. The int cast truncates, so 90.7 minutes becomes 90.
        if (vals != null && vals.length == 2) {
            tvContent.setText("深睡" + StringUtil.getHourMis((int) vals[0])
                    + "\n浅睡" + StringUtil.getHourMis((int) vals[1]));
        } else {
            tvContent.setText(StringUtil.getHourMis((int) e.getY()));
        }
        // The superclass call follows setText so that the library measures and lays out the marker
        // around the new text.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifting left by half the width and up by the full height puts the view's bottom centre
        // on the point; a 120x60 marker gets the offset (-60, -60).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
