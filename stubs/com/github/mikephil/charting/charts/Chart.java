/*
 * Stand-in for MPAndroidChart's chart base: draws the axes, grid, limit lines and marker around the data
 * a subclass draws, and selects the entry under a tap (no zoom, no legend; drags the visible x range).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    /**
     * Used only for the style of the no-data text and never drawn; MPAndroidChart draws an enabled
     * description's text at the chart's bottom right.
     */
    private final Description description = new Description();
    private MarkerView marker;
    private OnChartValueSelectedListener listener;
    private Highlight highlight;
    private Entry highlightEntry;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean drawGridBackground;
    /**
     * MPAndroidChart's default text is "No chart data available." and is drawn in its own orange
     * paint, not in the description's style as here.
     */
    private String noDataText = "No chart data";
    private float extraLeftOffset;
    private int maxVisibleValueCount = 100;
    private float visibleXRange = Float.MAX_VALUE;
    private float viewXMin = -Float.MAX_VALUE;
    /** The visible x range while drawing: its left end and width. */
    private float viewMin;
    private float viewRange = 1f;
    private float downX;
    private float downY;
    private float downViewMin;
    private boolean dragging;
    protected final RectF content = new RectF();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        notifyDataSetChanged();
        invalidate();
    }

    /** Fits the axes to the data again after its values changed; drops the selection. */
    public void notifyDataSetChanged() {
        highlight = null;
        highlightEntry = null;
        if (mData == null || mData.isEmpty()) {
            return;
        }
        float pad = getXPadding();
        xAxis.calculate(mData.getXMin() - pad, mData.getXMax() + pad);
        axisLeft.calculate(mData.getYMin(), mData.getYMax());
        axisRight.calculate(mData.getYMin(), mData.getYMax());
    }

    /** Room on the x axis beyond the first and last value, in x units. */
    protected abstract float getXPadding();

    protected abstract void drawData(Canvas c);

    protected abstract void drawHighlight(Canvas c, Entry e, Highlight h);

    /** The stacked part of e at the value y that a tap selects, or -1. */
    protected int getStackIndex(Entry e, float y) {
        return -1;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** Lets a horizontal drag move the visible x range when it is narrower than the data. */
    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** The stand-in has no zoom: the chart always shows its data or its visible x range. */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** The text shown while the chart has no data. */
    public void setNoDataText(String text) {
        noDataText = text;
    }

    /** Added to (or, negative, taken from) the room left of the chart area, in dp. */
    public void setExtraLeftOffset(float offset) {
        extraLeftOffset = offset;
    }

    /** Values are written beside the points only while the data holds no more entries than this. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    /** Shows at most this wide a range of x at once; a drag moves it. */
    public void setVisibleXRangeMaximum(float range) {
        visibleXRange = range;
        invalidate();
    }

    /** Moves the visible x range so that it starts at x, as far as the data reaches. */
    public void moveViewToX(float x) {
        viewXMin = x;
        invalidate();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    protected float px(float x) {
        return content.left + (x - viewMin) / viewRange * content.width();
    }

    protected float py(float y, YAxis axis) {
        float min = axis.getAxisMinimum();
        return content.bottom - (y - min) / (axis.getAxisMaximum() - min) * content.height();
    }

    protected YAxis axisOf(DataSet<?> set) {
        return set.getAxisDependency() == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
    }

    protected boolean valuesShown() {
        int n = 0;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            n += mData.getSet(i).getValues().size();
        }
        // A count equal to the limit still shows values here; MPAndroidChart draws them only while
        // the count is below the limit.
        return n <= maxVisibleValueCount;
    }

    protected void drawValue(Canvas c, DataSet<?> set, float value, float x, float y) {
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        // Values are always dark grey here, whatever the data set says; MPAndroidChart draws them
        // in the data set's value text colour, black unless set.
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(dp(set.getValueTextSize()));
        paint.setTypeface(mData.getValueTypeface());
        paint.setTextAlign(Paint.Align.CENTER);
        c.drawText(value == Math.round(value) ? String.valueOf(Math.round(value))
                : String.format("%.1f", value), x, y, paint);
    }

    protected void drawIcon(Canvas c, Drawable icon, float x, float y) {
        int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) dp(8);
        int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : (int) dp(8);
        icon.setBounds((int) x - w / 2, (int) y - h / 2, (int) x - w / 2 + w, (int) y - h / 2 + h);
        icon.draw(c);
    }

    private void textPaint(ComponentBase component, Paint.Align align) {
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        paint.setColor(component.getTextColor());
        paint.setTextSize(dp(component.getTextSize()));
        paint.setTypeface(component.getTypeface());
        paint.setTextAlign(align);
    }

    private void linePaint(int color, float width, DashPathEffect dash) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        paint.setPathEffect(dash);
    }

    /** The width the labels of a y axis take beside the chart area. */
    private float labelWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0;
        }
        textPaint(axis, Paint.Align.LEFT);
        float w = 0;
        for (float v : axis.getLabelValues(axis.getAxisMinimum(), axis.getAxisMaximum())) {
            w = Math.max(w, paint.measureText(axis.getFormattedLabel(v)));
        }
        return w + dp(axis.getXOffset());
    }

    @Override
    protected void onDraw(Canvas c) {
        if (mData == null || mData.isEmpty()) {
            textPaint(description, Paint.Align.CENTER);
            c.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float xLabels = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()
                ? dp(xAxis.getTextSize() + xAxis.getYOffset()) : 0;
        content.set(Math.max(0, getPaddingLeft() + labelWidth(axisLeft) + dp(extraLeftOffset)),
                getPaddingTop() + dp(5),
                getWidth() - getPaddingRight() - labelWidth(axisRight) - dp(5),
                getHeight() - getPaddingBottom() - dp(5) - xLabels);
        float fullMin = xAxis.getAxisMinimum();
        float full = xAxis.getAxisMaximum() - fullMin;
        viewRange = Math.min(visibleXRange, full);
        viewMin = Math.max(fullMin, Math.min(viewXMin, fullMin + full - viewRange));

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            c.drawRect(content, paint);
        }
        drawYAxis(c, axisLeft, true);
        drawYAxis(c, axisRight, false);
        drawXAxis(c);
        drawLimitLines(c, true);
        int saved = c.save();
        c.clipRect(content);
        drawData(c);
        if (highlight != null) {
            drawHighlight(c, highlightEntry, highlight);
        }
        c.restoreToCount(saved);
        drawLimitLines(c, false);
        if (marker != null && highlight != null) {
            marker.refreshContent(highlightEntry, highlight);
            marker.draw(c, px(highlightEntry.getX()),
                    py(highlightEntry.getY(), axisOf(mData.getSet(highlight.getDataSetIndex()))));
        }
    }

    private void drawYAxis(Canvas c, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float x = left ? content.left : content.right;
        for (float v : axis.getLabelValues(axis.getAxisMinimum(), axis.getAxisMaximum())) {
            float y = py(v, axis);
            if (axis.isDrawGridLinesEnabled()) {
                linePaint(Color.LTGRAY, dp(1), axis.getGridDashPathEffect());
                c.drawLine(content.left, y, content.right, y, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                textPaint(axis, left ? Paint.Align.RIGHT : Paint.Align.LEFT);
                float gap = dp(axis.getXOffset());
                c.drawText(axis.getFormattedLabel(v), left ? x - gap : x + gap,
                        y + paint.getTextSize() / 3 + dp(axis.getYOffset()), paint);
            }
        }
        float zero = py(0, axis);
        if (axis.isDrawZeroLineEnabled() && zero >= content.top && zero <= content.bottom) {
            linePaint(Color.GRAY, dp(1), null);
            c.drawLine(content.left, zero, content.right, zero, paint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            linePaint(axis.getAxisLineColor(), dp(1), axis.getAxisLineDashPathEffect());
            c.drawLine(x, content.top, x, content.bottom, paint);
        }
    }

    private void drawXAxis(Canvas c) {
        if (!xAxis.isEnabled()) {
            return;
        }
        float lo = Math.max(mData.getXMin(), viewMin);
        float hi = Math.min(mData.getXMax(), viewMin + viewRange);
        for (float v : xAxis.getLabelValues(lo, hi)) {
            float x = px(v);
            if (xAxis.isDrawGridLinesEnabled()) {
                linePaint(Color.LTGRAY, dp(1), xAxis.getGridDashPathEffect());
                c.drawLine(x, content.top, x, content.bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                textPaint(xAxis, Paint.Align.CENTER);
                // Labels always go under the chart area here; MPAndroidChart places them by the x
                // axis's position, which is the top unless set otherwise.
                c.drawText(xAxis.getFormattedLabel(v), x,
                        content.bottom + dp(xAxis.getYOffset()) + paint.getTextSize(), paint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            linePaint(xAxis.getAxisLineColor(), dp(1), xAxis.getAxisLineDashPathEffect());
            c.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        }
    }

    private void drawLimitLines(Canvas c, boolean behindData) {
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (axis.isDrawLimitLinesBehindDataEnabled() != behindData) {
                continue;
            }
            for (LimitLine line : axis.getLimitLines()) {
                float y = py(line.getLimit(), axis);
                linePaint(line.getLineColor(), dp(line.getLineWidth()), line.getDashPathEffect());
                c.drawLine(content.left, y, content.right, y, paint);
                if (line.getLabel() != null && line.getLabel().length() > 0) {
                    textPaint(line, Paint.Align.RIGHT);
                    c.drawText(line.getLabel(), content.right - dp(4), y - dp(4), paint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnabled || mData == null || mData.isEmpty()) {
            return false;
        }
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downViewMin = viewMin;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && dragEnabled && viewRange < xAxis.getAxisMaximum() - xAxis.getAxisMinimum()
                        && Math.abs(dx) > slop) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    viewXMin = downViewMin - dx / content.width() * viewRange;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging && Math.abs(ev.getX() - downX) <= slop && Math.abs(ev.getY() - downY) <= slop) {
                    selectAt(ev.getX(), ev.getY());
                    performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Selects the entry nearest to the tapped x (the nearest in y among equals) and tells the listener;
     * a tap on the selected entry clears the selection.
     */
    private void selectAt(float x, float y) {
        Entry best = null;
        int bestSet = -1;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            DataSet<?> set = mData.getSet(i);
            for (Entry e : set.getValues()) {
                float dx = Math.abs(px(e.getX()) - x);
                float dy = Math.abs(py(e.getY(), axisOf(set)) - y);
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    best = e;
                    bestSet = i;
                    bestDx = dx;
                    bestDy = dy;
                }
            }
        }
        AxisBase axis = axisOf(mData.getSet(bestSet));
        int stack = getStackIndex(best, axis.getAxisMinimum()
                + (content.bottom - y) / content.height() * (axis.getAxisMaximum() - axis.getAxisMinimum()));
        if (best == highlightEntry && stack == highlight.getStackIndex()) {
            highlight = null;
            highlightEntry = null;
            if (listener != null) {
                listener.onNothingSelected();
            }
        } else {
            highlight = new Highlight(bestSet, stack);
            highlightEntry = best;
            if (listener != null) {
                listener.onValueSelected(best, highlight);
            }
        }
        invalidate();
    }
}
