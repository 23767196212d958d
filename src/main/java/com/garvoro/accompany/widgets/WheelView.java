/*
 * Turns a RecyclerView into a snapping picker. setAdapter wraps a WheelAdapter in an inner adapter
 * that makes one fixed-height TextView per item, onMeasure fixes the height at three rows, and a
 * LinearSnapHelper settles each scroll on a row. When scrolling stops, onScrollStateChanged reads
 * the row under the centre and reports it if it differs from mSelected; setCurrentItem also writes
 * mSelected, so settling on that index later stays silent. draw paints the two selection lines
 * over the rows.
 */
package com.garvoro.accompany.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvoro.accompany.R;
import com.garvoro.accompany.utils.DisplayUtil;

/**
 * Vertical wheel of text items, three rows high; the middle row, between two lines, is the
 * selection. A scroll snaps an item into the middle, and the listener hears of each new selection
 * made by scrolling (not of setCurrentItem).
 */
public class WheelView extends RecyclerView {

    private static final int VISIBLE_ITEMS = 3;

    /**
     * The row height in pixels, from 40dp. It sets the padding, each row's height, the measured
     * height and the line positions.
     */
    private final int mItemHeight;
    private WheelAdapter mAdapter;
    private OnItemSelectedListener mListener;
    /**
     * The adapter position last selected. It starts at 0, so settling on the first item before any
     * setCurrentItem sends no notification.
     */
    private int mSelected;
    private Paint mPaint = new Paint();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemHeight = DisplayUtil.dip2px(context, 40);
        // The padding of one row above and below lets the first and last items reach the middle.
        setPadding(0, mItemHeight, 0, mItemHeight);
        setClipToPadding(false);
        setLayoutManager(new LinearLayoutManager(context));
        // The snap helper centres the nearest child in the view; with one row of padding above and
        // below, that child lands in the middle row.
        new LinearSnapHelper().attachToRecyclerView(this);
        mPaint.setColor(getResources().getColor(R.color.colorGreen));
        mPaint.setStrokeWidth(2);
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        // The WheelAdapter keeps a link to the inner adapter so its notifyDataSetChanged reaches
        // the RecyclerView. Setting the same WheelAdapter on a second wheel relinks it to that
        // wheel only.
        adapter.mInner = new InnerAdapter();
        // This resolves to RecyclerView's own setAdapter, because the argument is a
        // RecyclerView.Adapter and not a WheelAdapter.
        setAdapter(adapter.mInner);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void setCurrentItem(int index) {
        // Set before the scroll so a later idle check at this index does not notify. Offset 0
        // places the item at the top of the content area, just under the top padding, which is the
        // middle row.
        mSelected = index;
        ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(index, 0);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The parent's height is ignored and exactly three rows are forced: 40dp rows at density 2
        // are 80px each, giving a 240px wheel. The width spec passes through unchanged.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(mItemHeight * VISIBLE_ITEMS, MeasureSpec.EXACTLY));
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only a settled wheel is read; drags and flings that are still moving are skipped.
        if (state != SCROLL_STATE_IDLE) {
            return;
        }
        // The centre point lies inside the middle row; on a 240px wheel, y=120 falls in the band
        // from 80 to 160.
        View middle = findChildViewUnder(getWidth() / 2f, getHeight() / 2f);
        int position = middle == null ? NO_POSITION : getChildAdapterPosition(middle);
        // A missing child or NO_POSITION, for example during a data change, leaves the selection
        // unchanged.
        if (position != NO_POSITION && position != mSelected) {
            mSelected = position;
            if (mListener != null) {
                mListener.onItemSelected(position);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The lines at one and two row heights bound the middle row. They are drawn after
        // super.draw so they sit on top of the items.
        canvas.drawLine(0, mItemHeight, getWidth(), mItemHeight, mPaint);
        canvas.drawLine(0, mItemHeight * 2, getWidth(), mItemHeight * 2, mPaint);
    }

    private class InnerAdapter extends RecyclerView.Adapter<WheelViewHolder> {
        @Override
        public WheelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            // A fixed row height keeps every row aligned with the lines and with the snap centre.
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(18);
            return new WheelViewHolder(textView);
        }

        @Override
        public void onBindViewHolder(WheelViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(mAdapter.getItem(position));
        }

        @Override
        public int getItemCount() {
            // Counts come straight from the WheelAdapter, so its data and its notifyDataSetChanged
            // calls must stay in step.
            return mAdapter.getItemCount();
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    /**
     * The wheel's items; call notifyDataSetChanged after they change.
     */
    public abstract static class WheelAdapter {
        /**
         * Set by WheelView.setAdapter. Until then it is null, and notifyDataSetChanged does
         * nothing.
         */
        private RecyclerView.Adapter<?> mInner;

        protected abstract int getItemCount();

        protected abstract String getItem(int index);

        public void notifyDataSetChanged() {
            if (mInner != null) {
                mInner.notifyDataSetChanged();
            }
        }
    }
}
