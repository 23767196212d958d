/*
 * Stand-in for SmartRefreshLayout's ClassicsHeader: a line of text telling the pull's state.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * A centred line of text for each pull state, without the library header's arrow, progress or
 * update time; setSpinnerStyle ignores its style.
 */
public class ClassicsHeader extends TextView implements RefreshHeader {

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        onStateChanged(RefreshState.None);
    }

    /** The header always moves with the content (Translate). */
    public ClassicsHeader setSpinnerStyle(SpinnerStyle style) {
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        setBackgroundColor(colors[0]);
        if (colors.length > 1) {
            setTextColor(colors[1]);
        }
    }

    @Override
    public void onStateChanged(RefreshState state) {
        setText(state == RefreshState.Refreshing ? "正在刷新..."
                : state == RefreshState.ReleaseToRefresh ? "释放立即刷新" : "下拉刷新");
    }
}
