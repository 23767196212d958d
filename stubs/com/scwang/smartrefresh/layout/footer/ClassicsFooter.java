/*
 * Stand-in for SmartRefreshLayout's ClassicsFooter: a line of text below the content.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * A fixed, centred line of text; setSpinnerStyle ignores its style, which the library's footer
 * keeps.
 */
public class ClassicsFooter extends TextView implements RefreshFooter {

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        setText("上拉加载更多");
    }

    /** The footer always moves with the content (Translate). */
    public ClassicsFooter setSpinnerStyle(SpinnerStyle style) {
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
}
