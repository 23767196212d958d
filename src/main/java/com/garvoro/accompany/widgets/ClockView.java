/*
 * Draws a ring with twelve tick marks and two hands from the stored hours and minutes. Either
 * setter stores its value and requests a redraw. All sizes scale from the smaller half-side of the
 * view, so the face stays round in a non-square view.
 */
package com.garvoro.accompany.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.garvoro.accompany.R;

/**
 * Clock face of the alarm screen showing the time picked on the wheels. getHours and getMinutes
 * set the hands (they take the value, despite their names).
 */
public class ClockView extends View {

    private int hours;
    private int minutes;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void getHours(int hours) {
        this.hours = hours;
        invalidate();
    }

    public void getMinutes(int minutes) {
        this.minutes = minutes;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The 0.9 factor leaves a margin so the stroke at the rim is not clipped by the view's
        // edge.
        float radius = Math.min(cx, cy) * 0.9f;

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(radius / 30);
        mPaint.setColor(getResources().getColor(R.color.color3));
        canvas.drawCircle(cx, cy, radius, mPaint);
        for (int i = 0; i < 12; i++) {
            double angle = Math.PI * 2 * i / 12;
            // Angles start at twelve o'clock: sin gives the x offset and minus cos the y offset,
            // because screen y grows downward.
            canvas.drawLine(cx + (float) Math.sin(angle) * radius * 0.85f, cy - (float) Math.cos(angle) * radius * 0.85f,
                    cx + (float) Math.sin(angle) * radius, cy - (float) Math.cos(angle) * radius, mPaint);
        }
        // The hour hand also moves on with the minutes, 0.5 degree a minute.
        drawHand(canvas, cx, cy, (hours % 12 + minutes / 60f) / 12f, radius * 0.5f, radius / 12, R.color.color3);
        // With hours 14 and minutes 30, the hour hand above turns (2 + 0.5) / 12 = 0.208 of a
        // circle (75 degrees), and this minute hand turns 30 / 60 = 0.5 (180 degrees, straight
        // down).
        drawHand(canvas, cx, cy, minutes / 60f, radius * 0.75f, radius / 20, R.color.colorGreen);
    }

    private void drawHand(Canvas canvas, float cx, float cy, float turn, float length, float width, int color) {
        // turn is a fraction of a full circle, 0 at twelve o'clock and growing clockwise.
        double angle = Math.PI * 2 * turn;
        mPaint.setStrokeWidth(width);
        // The paint is shared, so each hand sets its own width and colour before drawing.
        mPaint.setColor(getResources().getColor(color));
        canvas.drawLine(cx, cy, cx + (float) Math.sin(angle) * length, cy - (float) Math.cos(angle) * length, mPaint);
    }
}
