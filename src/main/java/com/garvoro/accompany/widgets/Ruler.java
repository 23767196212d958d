/*
 * Keeps one integer value clamped to 0..300 and draws the ticks around it on each frame. A drag
 * sets the value from the horizontal distance measured from where the finger went down. The
 * listener is called only from touch handling, and only when the value actually changes.
 */
package com.garvoro.accompany.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garvoro.accompany.R;
import com.garvoro.accompany.utils.DisplayUtil;

/**
 * Horizontal scale from 0 to 300 (mmHg) read at the green mark in its middle. Dragging moves the
 * scale one unit per tick spacing and tells the listener each new value; setToValue moves it
 * without telling.
 */
public class Ruler extends View {

    private static final int MAX_VALUE = 300;

    private int value;
    private int downValue;
    private float downX;
    /**
     * Pixel distance between adjacent ticks, 8 dp on this screen; one tick equals one unit of
     * value.
     */
    private final int spacing;
    private OnValueChangeListener listener;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Ruler(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = DisplayUtil.dip2px(context, 8);
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    public void setToValue(int value) {
        this.value = Math.max(0, Math.min(MAX_VALUE, value));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downValue = value;
                // Stops a scrolling parent from taking over the gesture once the drag starts.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Dragging to the left brings higher values under the mark.
                int moved = Math.max(0, Math.min(MAX_VALUE, downValue + Math.round((downX - event.getX()) / spacing)));
                // Example with spacing 24 px: going down at 120 and moving 50 px left gives 120 +
                // round(50/24) = 122. The value is always computed from the down point, so
                // rounding does not pile up across move events.
                if (moved != value) {
                    value = moved;
                    invalidate();
                    if (listener != null) {
                        // Moves that stay within the same tick are skipped by the check above, so
                        // they do not call the listener again.
                        listener.onValueChange(value);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float center = getWidth() / 2f;
        int height = getHeight();
        mPaint.setColor(getResources().getColor(R.color.color3));
        mPaint.setStrokeWidth(2);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(height / 5f);
        // Only ticks that can fall within half the width, plus one, are drawn. For example, width
        // 400 and spacing 24 give half 9, so values value-9..value+9 are drawn, clipped to 0..300.
        int half = (int) (center / spacing) + 1;
        for (int v = Math.max(0, value - half); v <= Math.min(MAX_VALUE, value + half); v++) {
            float x = center + (v - value) * spacing;
            // Every tenth value gets a longer tick and a number label.
            boolean major = v % 10 == 0;
            canvas.drawLine(x, 0, x, height * (major ? 0.5f : 0.3f), mPaint);
            if (major) {
                canvas.drawText(String.valueOf(v), x, height * 0.85f, mPaint);
            }
        }
        mPaint.setColor(getResources().getColor(R.color.colorGreen));
        mPaint.setStrokeWidth(4);
        // The green mark is drawn last so it sits on top of the tick beneath it.
        canvas.drawLine(center, 0, center, height * 0.6f, mPaint);
    }
}
