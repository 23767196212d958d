/*
 * Stand-in for MPAndroidChart's LineChart: draws each line series with its fill, points, icons and values.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class LineChart extends Chart<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected float getXPadding() {
        return 0;
    }

    @Override
    protected void drawData(Canvas c) {
        boolean values = valuesShown();
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            LineDataSet set = (LineDataSet) mData.getDataSetByIndex(i);
            List<Entry> entries = set.getValues();
            if (entries.isEmpty()) {
                continue;
            }
            YAxis axis = axisOf(set);
            Path line = new Path();
            float lastX = 0;
            float lastY = 0;
            for (int k = 0; k < entries.size(); k++) {
                float x = px(entries.get(k).getX());
                float y = py(entries.get(k).getY(), axis);
                if (k == 0) {
                    line.moveTo(x, y);
                } else if (set.getMode() == LineDataSet.Mode.LINEAR) {
                    line.lineTo(x, y);
                } else {
                    // Every mode other than LINEAR gets this curve, with control points at the
                    // horizontal midpoint, so stepped and cubic modes are not drawn as in
                    // MPAndroidChart.
                    float mid = (lastX + x) / 2;
                    line.cubicTo(mid, lastY, mid, y, x, y);
                }
                lastX = x;
                lastY = y;
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(lastX, content.bottom);
                fill.lineTo(px(entries.get(0).getX()), content.bottom);
                fill.close();
                Drawable drawable = set.getFillDrawable();
                if (drawable != null) {
                    int saved = c.save();
                    c.clipPath(fill);
                    drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                    drawable.draw(c);
                    c.restoreToCount(saved);
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getFillColor());
                    // The fill alpha is fixed at 85 here, while MPAndroidChart reads it from the
                    // set's fill alpha, whose default is 85.
                    paint.setAlpha(85);
                    c.drawPath(fill, paint);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setPathEffect(null);
            paint.setColor(set.getColor(0));
            paint.setStrokeWidth(dp(set.getLineWidth()));
            c.drawPath(line, paint);
            for (Entry e : entries) {
                float x = px(e.getX());
                float y = py(e.getY(), axis);
                if (set.isDrawCirclesEnabled()) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getCircleColor());
                    c.drawCircle(x, y, dp(set.getCircleRadius()), paint);
                    if (set.isDrawCircleHoleEnabled()) {
                        // The hole is always white at half the circle radius, while the library
                        // uses the set's hole color and hole radius.
                        paint.setColor(Color.WHITE);
                        c.drawCircle(x, y, dp(set.getCircleRadius()) / 2, paint);
                    }
                }
                if (set.isDrawIconsEnabled() && e.getIcon() != null) {
                    drawIcon(c, e.getIcon(), x, y);
                }
                if (values && set.isDrawValuesEnabled()) {
                    drawValue(c, set, e.getY(), x, y - dp(6));
                }
            }
        }
    }

    /** Crosses the selected point with a vertical and a horizontal line. */
    @Override
    protected void drawHighlight(Canvas c, Entry e, Highlight h) {
        LineDataSet set = (LineDataSet) mData.getDataSetByIndex(h.getDataSetIndex());
        float x = px(e.getX());
        float y = py(e.getY(), axisOf(set));
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(null);
        paint.setColor(set.getHighLightColor());
        // The width is fixed at 1dp, with no dash and both lines always drawn, unlike the library,
        // which reads these from the set.
        paint.setStrokeWidth(dp(1));
        c.drawLine(x, content.top, x, content.bottom, paint);
        c.drawLine(content.left, y, content.right, y, paint);
    }
}
