/*
 * Draws one outlined dot per page of the ViewPager and a filled dot at the current position. The
 * owner calls setViewPager first, then forwards the pager's callbacks to onPageScrolled or
 * setCurrentItem. Each of these stores the page and offset and redraws. The pager is read only for
 * its adapter's page count.
 */
package uikit.component.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.garvoro.accompany.R;
import com.garvoro.accompany.utils.DisplayUtil;

/**
 * A row of dots, one a page of the ViewPager, centred; the current page's dot is filled and slides
 * along while the pager scrolls. The pager's owner forwards onPageScrolled and the selected page.
 */
public class CirclePageIndicator extends View {

    private ViewPager mViewPager;
    private int mCurrentPage;
    private float mPageOffset;
    private final float mRadius;
    /**
     * Gap between the edges of two dots, in pixels; defaults to one radius.
     */
    private float mSpac;
    private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = DisplayUtil.dip2px(context, 4);
        mSpac = mRadius;
        mPaintStroke.setStyle(Paint.Style.STROKE);
        mPaintStroke.setStrokeWidth(2);
        mPaintStroke.setColor(getResources().getColor(R.color.color3));
        mPaintFill.setColor(getResources().getColor(R.color.colorGreen));
    }

    /** The gap between two dots, in dp. */
    public void setSpac(int spac) {
        mSpac = DisplayUtil.dip2px(getContext(), spac);
        invalidate();
    }

    public void setViewPager(ViewPager viewPager, int initialPosition) {
        mViewPager = viewPager;
        mCurrentPage = initialPosition;
        invalidate();
    }

    public void setFillColor(int fillColor) {
        mPaintFill.setColor(fillColor);
        invalidate();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentPage = position;
        mPageOffset = positionOffset;
        invalidate();
    }

    public void setCurrentItem(int item) {
        mCurrentPage = item;
        mPageOffset = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits one dot plus padding, with 2 more pixels for the stroke width; the width
        // takes whatever the parent offers.
        int height = (int) (mRadius * 2) + getPaddingTop() + getPaddingBottom() + 2;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing until a pager with an adapter is set.
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        float step = mRadius * 2 + mSpac;
        // Centre X of the first dot, with the row centred. Example: width 300, radius 8, gap 8 and
        // 3 pages give a step of 24 and a row 64 wide, so the first centre is (300-64)/2+8 = 126
        // and the dots sit at 126, 150 and 174.
        float left = (getWidth() - (count * step - mSpac)) / 2 + mRadius;
        // Centred in the view's full height; the padding is not subtracted.
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, cy, mRadius, mPaintStroke);
        }
        // The filled dot sits between dots while the pager scrolls: page 1 with offset 0.5 lands
        // at 126 + 1.5 × 24 = 162.
        canvas.drawCircle(left + (mCurrentPage + mPageOffset) * step, cy, mRadius, mPaintFill);
    }
}
