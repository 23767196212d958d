/*
 * Extends ListView with a header that grows as the user pulls down and a footer button that loads
 * more. onTouchEvent resizes the header while the list is pulled. On a release past
 * mRefreshHeight, it enters the refreshing state and calls the listener. The owner ends each state
 * with stopRefresh or stopLoadMore. mRefreshing and mLoading keep a second refresh or load from
 * starting before the first one ends.
 */
package uikit.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvoro.accompany.R;
import com.garvoro.accompany.utils.DisplayUtil;

/**
 * A ListView with pull-to-refresh and load-more.
 * - Pulled down at its top past the header's height and released, it shows "正在刷新…" and calls
 *   onRefresh, until stopRefresh. startHeaderRefresh shows that state without calling.
 * - With load-more on (off at first), a footer "查看更多" at the end calls onLoadMore when tapped,
 *   until stopLoadMore.
 */
public class XListView extends ListView {

    private IXListViewListener mListener;
    private int mId;
    private final TextView mHeaderView;
    private final TextView mFooterView;
    /**
     * 50dp serves three purposes: the pull distance that triggers a refresh, the header's height
     * while refreshing, and the footer's height.
     */
    private final int mRefreshHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad;
    private boolean mRefreshing;
    private boolean mLoading;
    /**
     * Raw screen Y of the last touch, so the deltas stay correct while the list moves under the
     * finger.
     */
    private float mLastY = -1;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshHeight = DisplayUtil.dip2px(context, 50);
        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        setHeaderHeight(0);
        // Added as not selectable and with zero height, so it takes no space until pulled.
        addHeaderView(mHeaderView, null, false);

        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, mRefreshHeight));
        mFooterView.setText("查看更多");
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps during a load are ignored until stopLoadMore.
                if (!mLoading && mListener != null) {
                    mLoading = true;
                    mFooterView.setText("正在加载…");
                    mListener.onLoadMore(mId);
                }
            }
        });
    }

    public void setXListViewListener(IXListViewListener listener, int id) {
        mListener = listener;
        mId = id;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        // Adds or removes the footer only when the setting changes, so repeated calls never add it
        // twice.
        if (enable && !mEnablePullLoad) {
            addFooterView(mFooterView);
        } else if (!enable && mEnablePullLoad) {
            removeFooterView(mFooterView);
        }
        mEnablePullLoad = enable;
    }

    public void setHeaderBg() {
        mHeaderView.setBackgroundColor(getResources().getColor(R.color.color2));
    }

    /**
     * Sets the refreshing state without calling onRefresh, so the owner can show a refresh it
     * started itself.
     */
    public void startHeaderRefresh() {
        mRefreshing = true;
        mHeaderView.setText("正在刷新…");
        setHeaderHeight(mRefreshHeight);
    }

    public void stopRefresh() {
        mRefreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        mLoading = false;
        mFooterView.setText("查看更多");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                int height = mHeaderView.getLayoutParams().height;
                // Pulls only when the list is at its top; height > 0 lets an upward move shrink a
                // header that is already showing.
                if (mEnablePullRefresh && !mRefreshing && getFirstVisiblePosition() == 0
                        && (deltaY > 0 || height > 0)) {
                    // The header follows the finger at half speed.
                    setHeaderHeight(Math.max(0, height + (int) (deltaY / 2)));
                    // If 50dp is 150px, a 40px move grows the header by 20px, and the label
                    // switches once the header passes 150px.
                    mHeaderView.setText(mHeaderView.getLayoutParams().height > mRefreshHeight ? "松开刷新" : "下拉刷新");
                    // A cancel copy is given to ListView so that it drops its own scroll and press
                    // tracking for this gesture; returning true keeps the move from scrolling the
                    // list.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                // A release with the header showing refreshes if the header is past the threshold,
                // and otherwise collapses it.
                if (mEnablePullRefresh && !mRefreshing && mHeaderView.getLayoutParams().height > 0) {
                    if (mHeaderView.getLayoutParams().height > mRefreshHeight) {
                        startHeaderRefresh();
                        if (mListener != null) {
                            mListener.onRefresh(mId);
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setHeaderHeight(int height) {
        // Header children of a ListView need AbsListView.LayoutParams; setting a new object makes
        // the list lay the header out again.
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, height));
    }
}
