/*
 * Draws a semicircular gauge: a green-to-red arc over the top half of a centred circle, plus a
 * pointer bitmap that rotates about the centre to show progress out of 100. setProgress stores the
 * target and starts a 0-to-1 animator. Each animation frame scales the target into
 * mCurrentProgress and requests a redraw. onDraw recomputes the size, arc and pointer angle from
 * the current view size every time, and onMeasure keeps the view square.
 */
package com.garvoro.accompany.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.garvoro.accompany.R;
import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;

public class WeightView extends View {


    private Paint mCirclePaint;
    private Paint mProgressPaint;
    private int mDiam;  // 表盘直径
    private RectF mProgressOval;
    private Shader mProgressShader;

    private final float mMaxProgress = 100.0f; // 最大进度
    private int mProgress = 80;      // 目标进度
    /**
     * The value actually drawn. It moves toward mProgress while the animator runs.
     */
    private int mCurrentProgress = 50; // 动画中的当前进度
    private ValueAnimator mAnimator;
    private int mColorGreen, mColorRed, mColorYellow, mWidth, mHeight;
    private static final int DURATION = 3000;
    private int defaultLenght = 200;

    public WeightView(Context context) {
        super(context);
        init();
    }

    public WeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mColorGreen = getResources().getColor(R.color.colorGreen);
        mColorRed = getResources().getColor(R.color.colorAccent);

        mProgressOval = new RectF();

        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(Color.GRAY);

        mProgressPaint = new Paint();
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setStyle(Paint.Style.STROKE);

        mAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percent = (Float) animation.getAnimatedValue();
                // A zero fraction is ignored, so the first frame keeps the previous
                // mCurrentProgress instead of dropping it to 0.
                if (percent > 0) {
                    // For example, a target of 80 at fraction 0.5 draws 40.
                    mCurrentProgress = (int) (mProgress * percent);
                    postInvalidate();
                }
            }
        });
    }

    /**
     * 说明：显示图片
     * @param canvas
     */
    private void drawImages(Canvas canvas){
        Bitmap bmp = BitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.icon_zhizhen);
        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();
        Rect src = new Rect(0, 0, bmpWidth, bmpHeight);
        // The pointer is drawn at twice the bitmap's size with its right edge on the view centre,
        // so at zero rotation it points left, at the start of the arc.
        Rect dst = new Rect(getWidth()/2-bmpWidth*2, getHeight()/2-bmpHeight,
                getWidth()/2, getHeight()/2+bmpHeight);
        canvas.save();
        // Clockwise angle = progress / 100 * 180: 0 points left, 50 straight up, 100 right, and
        // progress 80 gives 144 degrees.
        canvas.rotate(mCurrentProgress / mMaxProgress * 180, getWidth()/2, getHeight()/2);
        canvas.drawBitmap(bmp, src, dst, null);
        canvas.restore();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mWidth = getWidth();
        mHeight = getHeight();
        mDiam = Math.min(mWidth, mHeight); //直径为长宽最小值
        // In a 300x300 view the diameter is 300, the stroke is 50 and the arc radius is 100, so
        // the stroke covers radius 75 to 125.
        mProgressStrokeWidth = mDiam/6; // 设置画笔宽度
        // 绘制转盘(圆弧)
        drawSweepProgressBar(canvas, mWidth / 2, mHeight/2);

        // 绘制指针图片
        drawImages(canvas);

    }
    /**
     * Holds only the initial value; onDraw replaces it with a sixth of the diameter before every
     * arc is drawn.
     */
    private int mProgressStrokeWidth = 10;
    private void drawSweepProgressBar(Canvas canvas, int cx, int cy) {
        mProgressOval.top = (float) (cy - mDiam / 3);
        mProgressOval.left = (float) (cx - mDiam / 3);
        mProgressOval.bottom = (float) (mDiam / 3 + cy);
        mProgressOval.right = (float) (mDiam / 3 + cx);

        int colorSweep[] = {mColorGreen, mColorRed};
        // Colours sweep around the centre: green at angle 0 on the right side, shading to red by
        // 0.7 of a full turn.
        mProgressShader = new SweepGradient(cx, cy, colorSweep, new float[]{0, 0.7f});

        mProgressPaint.setShader(mProgressShader);
        mProgressPaint.setStrokeWidth(mProgressStrokeWidth);

        // Starting at 180 and sweeping 180 clockwise runs from the left side over the top to the
        // right side, the same range the pointer covers.
        canvas.drawArc(mProgressOval, 180, 180, false, mProgressPaint);
    }

    public void setProgress(int progress) {
        mProgress = progress;

        // 开始动画
        if (mAnimator != null && progress > 0 && !mAnimator.isRunning()) {
            // Duration grows by 30 ms per unit of target, so 80 takes 2400 ms. A call made while
            // the animator is running only updates mProgress, which later frames then use. A
            // target of 0 or less starts no animation.
            mAnimator.setDuration((long) (progress * 30));
            mAnimator.start();
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        // With an AT_MOST width, the view is 200x200 unless the height is another mode and at most
        // 200, in which case it becomes height x height. With an EXACTLY width, it is a square of
        // the smaller side, so 400x300 becomes 300x300. Any other width mode keeps the spec sizes.
        switch (widthSpecMode) {
            case MeasureSpec.AT_MOST:
                if (heightSpecMode == MeasureSpec.AT_MOST || heightSpecSize > defaultLenght) {
                    heightSpecSize = defaultLenght;
                    widthSpecSize = defaultLenght;
                } else {
                    widthSpecSize = heightSpecSize;
                }
                break;
            case MeasureSpec.EXACTLY:
                widthSpecSize = Math.min(widthSpecSize, heightSpecSize);
                heightSpecSize = widthSpecSize;
                break;
        }

        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }
}
