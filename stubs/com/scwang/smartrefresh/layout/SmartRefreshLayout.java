/*
 * Stand-in for SmartRefreshLayout 1.x: a layout around one content view; pulled down past its header
 * and released, it refreshes through the listener until finishRefresh. Pulled up, it shows the footer.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Lays out the content at the top, the header just above it and the footer just below, and moves
 * all of them together by translation. A vertical drag at an edge the content can't scroll past
 * moves them by half the finger's travel. Released at least a header's height down, the layout
 * refreshes. While not refreshing, any other release, a pull up included, jumps straight back, so
 * unlike the library no load-more ever starts and nothing animates.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static DefaultRefreshHeaderCreater headerCreater;
    private static DefaultRefreshFooterCreater footerCreater;

    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;
    private int[] primaryColors;
    private OnRefreshListener refreshListener;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private float offset;
    private final int touchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        headerCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        footerCreater = creater;
    }

    /** Takes a header or footer among the inflated children, the other child as content, and makes the missing ones. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                header = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter) {
                footer = (RefreshFooter) child;
            } else {
                content = child;
            }
        }
        if (header == null) {
            header = headerCreater != null ? headerCreater.createRefreshHeader(getContext(), this)
                    : new ClassicsHeader(getContext());
            addView(header.getView());
        }
        if (footer == null) {
            footer = footerCreater != null ? footerCreater.createRefreshFooter(getContext(), this)
                    : new ClassicsFooter(getContext());
            addView(footer.getView());
        }
        if (primaryColors != null) {
            header.setPrimaryColors(primaryColors);
            footer.setPrimaryColors(primaryColors);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                height = content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            }
        }
        for (View v : new View[]{header.getView(), footer.getView()}) {
            v.measure(exactWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        setMeasuredDimension(width, height);
    }

    /** The content fills the layout; the header waits above it and the footer below, out of sight. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (content != null) {
            content.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + content.getMeasuredWidth(),
                    getPaddingTop() + content.getMeasuredHeight());
        }
        View h = header.getView();
        h.layout(0, -h.getMeasuredHeight(), width, 0);
        View f = footer.getView();
        f.layout(0, height, width, height + f.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && content != null) {
            float dy = ev.getY() - downY;
            dragging = (dy > touchSlop && !content.canScrollVertically(-1))
                    || (enableLoadmore && dy < -touchSlop && !content.canScrollVertically(1));
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing) {
                    float pulled = (ev.getY() - downY) / 2;
                    moveTo(enableLoadmore ? pulled : Math.max(0, pulled));
                    header.onStateChanged(offset >= header.getView().getHeight()
                            ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (!refreshing && offset > 0 && offset >= header.getView().getHeight()) {
                    startRefresh();
                } else if (!refreshing) {
                    moveTo(0);
                    header.onStateChanged(RefreshState.None);
                }
                return true;
            default:
                return true;
        }
    }

    private void startRefresh() {
        refreshing = true;
        moveTo(header.getView().getHeight());
        header.onStateChanged(RefreshState.Refreshing);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void moveTo(float y) {
        offset = y;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(y);
        }
    }

    @Override
    public void setPrimaryColorsId(int... colorIds) {
        primaryColors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            primaryColors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        }
        if (header != null) {
            header.setPrimaryColors(primaryColors);
            footer.setPrimaryColors(primaryColors);
        }
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /** Closes the header on the layout's thread, from whichever thread calls it. */
    @Override
    public void finishRefresh() {
        finishRefresh(0);
    }

    @Override
    public void finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The header closes at once, without the library's closing animation or finished
                // state.
                refreshing = false;
                moveTo(0);
                header.onStateChanged(RefreshState.None);
            }
        }, delayed);
    }

    @Override
    public void setEnableLoadmore(boolean enabled) {
        enableLoadmore = enabled;
    }
}
