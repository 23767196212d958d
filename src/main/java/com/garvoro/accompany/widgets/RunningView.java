/*
 * setCurrentCount stores the range and the count and requests a redraw. onDraw sizes the ring,
 * stroke and text from the view's smaller side, so the ring stays round in any shape of view. The
 * shared paint is reset in style, colour and size before each part is drawn.
 */
package com.garvoro.accompany.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.garvoro.accompany.R;

/**
 * Ring of the day's steps: a grey track, a green arc for the share of the goal reached (from min
 * to max), and the step count in its middle.
 */
public class RunningView extends View {

    private int min;
    private int max = 10000;
    private int current;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mOval = new RectF();

    public RunningView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentCount(int min, int max, int current) {
        this.min = min;
        this.max = max;
        this.current = current;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Subtracting a full stroke, not half, leaves a margin so the ring's outer edge stays
        // inside the view.
        float radius = size / 2 - stroke;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(getResources().getColor(R.color.color2));
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        // A range of zero or less draws no arc instead of dividing by zero. Example: min 0, max
        // 10000 and current 2500 give 0.25, a 90-degree arc.
        float share = max > min ? (float) (current - min) / (max - min) : 0;
        // Clamping keeps a count below min from drawing a negative arc, and a count past the goal
        // from going beyond a full ring.
        share = Math.max(0, Math.min(1, share));
        mPaint.setColor(getResources().getColor(R.color.colorGreen));
        // Starting at -90 degrees puts the arc's start at twelve o'clock, and it grows clockwise.
        canvas.drawArc(mOval, -90, 360 * share, false, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(size / 6);
        // The y given is the text baseline, so the count sits just above the centre.
        canvas.drawText(String.valueOf(current), cx, cy, mPaint);
        mPaint.setTextSize(size / 12);
        mPaint.setColor(getResources().getColor(R.color.color3));
        canvas.drawText("目标" + max + "步", cx, cy + size / 6, mPaint);
    }
}
