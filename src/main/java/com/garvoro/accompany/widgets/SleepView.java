/*
 * Draws a horizontal sleep chart with three layers: a coloured band along the bottom, time labels
 * inside that band, and a row of rounded bars. Each bar's width is proportional to its segment
 * length in columnInfo, and its colour follows the segment's type. onMeasure sets width, height
 * and X1, and every draw step reads them, so positions only make sense after layout has run.
 * Callers supply segments and labels through setColumnInfo, and onDraw paints the band, then the
 * labels, then the bars.
 */
package com.garvoro.accompany.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.garvoro.accompany.R;

public class SleepView extends View {
    private String title;// title的文字
    private float titleSize;// title的文字大小
    private int titleColor;// title的文字颜色
    private int width;//宽度
    private int height;//高度
    private int defaultLenght = 300;
    private final String TAG = SleepView.class.getName();
    private float maxAxisValueX = 8;//横轴最大值
    private int axisDivideSizeX = 6;//横轴分段数
    private float maxAxisValueY = 2000;//纵轴最大值
    private int axisDivideSizeY = 7;//纵轴分段数
    /**
     * Each row is {length, type}. Type 1, 2 or 3 picks a colour in drawColumn. Lengths are
     * relative and are scaled so that all rows together span the view width.
     */
    private int[][] columnInfo;//每段的长度和类型
    private int originX = 0;//原点坐标
    /**
     * Y position of the time axis. onMeasure overwrites it with height - 50, so the 300 applies
     * only before the first measure.
     */
    private int X1 = 300;//横轴的纵坐标

    /**
     * drawAxisScaleMarkValueX reads indices 0 to axisDivideSizeX - 1, and also index 4 for
     * spacing, so the array needs at least that many entries.
     */
    private String[] currentTime = {"21:30", "00:30", "03:30", "06:30", "09:30", "12:00"};
    public SleepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    //画图
    @Override
    public void onDraw(Canvas canvas) {
        // The labels' baseline at X1 + 40 lies between the band's top (X1 + 10) and bottom (X1 +
        // 50), so the text sits on the band drawn just before it.
        drawAxisX(canvas);
        drawAxisScaleMarkValueX(canvas);
        drawColumn(canvas);
    }

    /**
     * 绘制横坐标
     *
     * @param canvas
     */
    private void drawAxisX(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(5);
        paint.setColor(getResources().getColor(R.color.color2));
        paint.setAntiAlias(true);
        // With height 400, X1 is 350, so the band covers y 360 to 400: the bottom 40 pixels,
        // across the full width.
        canvas.drawRect(originX, X1+10, originX + width, X1+50, paint);
    }

    /**
     * 绘制图表上的横坐标文字
     *
     * @param canvas
     */
    private void drawAxisScaleMarkValueX(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.color3));
        paint.setTextSize(28);
        paint.setFakeBoldText(true);

        //取第5个时间文字的宽度
        float lastwidth = getTextWidth(paint, currentTime[4]);
        //计算宽度
        float cellWidth = (width - lastwidth) / (axisDivideSizeX - 1);
        //画时间文字，最后一个右对齐
        for (int i = 0; i < axisDivideSizeX; i++) {
            // Spacing works as cellWidth = (width - width of label 4) / (axisDivideSizeX - 1), and
            // label i starts at i * cellWidth. For example, with width 600, a 70-pixel label and 6
            // divisions, cellWidth is 106 and label 4 ends at 494. The last label is instead
            // right-aligned to the right edge so it stays inside the view.
            if (i == axisDivideSizeX - 1) {
                canvas.save();
                // RIGHT alignment is set on the shared paint only in the final pass, so all
                // earlier labels keep the default left alignment.
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(currentTime[i], originX + width, X1 + 40, paint);
                canvas.restore();
            } else {
                canvas.save();

                canvas.drawText(currentTime[i], i * cellWidth + originX, X1 + 40, paint);
                canvas.restore();
            }
        }

        canvas.save();

    }

    /**
     * Lays the segments side by side from x = 0, using the ratio bili = width / sum of lengths, so
     * each bar is length * bili wide. For example, width 600 with rows {120,1}, {240,2}, {240,3}
     * sums to 600, giving bili 1 and bars at 0–120, 120–360 and 360–600.
     */
    private void drawColumn(Canvas canvas) {
        int originX1 = 0;
        Paint paint = new Paint();
        //加入判断
        if (columnInfo != null) {

            //计算总长度
            float cellWidthMax = 0;
            for (int i = 0; i < columnInfo.length; i++) {
                float cellWidth = columnInfo[i][0];
                cellWidthMax = cellWidthMax + cellWidth;
            }
            //计算比例
            float bili = width / cellWidthMax;
            for (int i = 0; i < columnInfo.length; i++) {
                canvas.save();
                // A type other than 1, 2 or 3 keeps the paint's current colour: the previous bar's
                // colour, or the default paint colour for the first bar.
                if (columnInfo[i][1] == 1) {
                    paint.setColor(getResources().getColor(R.color.color4));
                }
                if (columnInfo[i][1] == 2) {
                    paint.setColor(getResources().getColor(R.color.color5));
                }
                if (columnInfo[i][1] == 3) {
                    paint.setColor(getResources().getColor(R.color.color6));
                }

                float cellWidth = columnInfo[i][0];

                RectF rect = new RectF();
                rect.left = originX1;
                // Bars run from y 100 down to height - 60, which leaves a 20-pixel gap above the
                // band starting at height - 40.
                rect.top = 100;
                rect.right = (int) (originX1 + cellWidth * bili);
                rect.bottom = height - 60;
                canvas.drawRoundRect(rect, 5, 5, paint);
                // The next bar's left edge is this bar's truncated right edge, so bars touch
                // without overlap. Each truncation loses under one pixel, so the right end can
                // fall short of width by less than one pixel per bar.
                originX1 = (int) (originX1 + cellWidth * bili);
                canvas.restore();

            }

            canvas.save();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        // Width, height and X1 follow the size that is finally set as the measured dimension.
        switch (widthSpecMode) {
            case MeasureSpec.AT_MOST:
                // With an AT_MOST width, the view becomes 300x300 if the height is also AT_MOST or
                // larger than 300. Otherwise it is square at the height: an EXACTLY height of 200
                // gives 200x200, and 500 gives 300x300. An EXACTLY width keeps both given sizes.
                if (heightSpecMode == MeasureSpec.AT_MOST || heightSpecSize > defaultLenght) {
                    heightSpecSize = defaultLenght;
                    widthSpecSize = defaultLenght;
                } else {
                    widthSpecSize = heightSpecSize;
                }
                break;

            case MeasureSpec.EXACTLY:
                width = widthSpecSize;
                Log.e("MySleepView", "onMeasure: " + width);
                height = heightSpecSize;
                Log.e("MySleepView", "onMeasure: " + height);
                X1 = height-50;
                break;
        }
        width = widthSpecSize;
        height = heightSpecSize;
        X1 = height-50;
        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }

    /**
     * 计算文字宽度
     *
     * @param paint
     * @param text
     * @return
     */
    public static int getTextWidth(Paint paint, String text) {

        // Adds each character's advance rounded up, so the result can exceed the true text width
        // by under one pixel per character. For example, advances 14.2 and 15.0 give 15 + 15 = 30.
        // Null or empty text gives 0.
        float iSum = 0;
        if (text != null && !text.equals("")) {
            int len = text.length();
            float[] widths = new float[len];
            paint.getTextWidths(text, widths);
            for (int j = 0; j < len; j++) {
                iSum += Math.ceil(widths[j]);
            }
        }
        return (int) iSum;
    }

    public void setAxisX(float maxAxisValueX, int axisDivideSizeX) {
        this.maxAxisValueX = maxAxisValueX;
        this.axisDivideSizeX = axisDivideSizeX;
    }

    public void setAxisY(float maxAxisValueY, int axisDivideSizeY) {
        this.maxAxisValueY = maxAxisValueY;
        this.axisDivideSizeY = axisDivideSizeY;
    }

    /**
     * Keeps the caller's arrays by reference, so any later changes to them show up on the next
     * draw. Nothing here requests that redraw.
     */
    public void setColumnInfo(int[][] columnInfo,String[] currentTime) {
        this.columnInfo = columnInfo;
        this.currentTime = currentTime;
    }


}
