/*
 * Stand-in for SmartRefreshLayout's RefreshHeader: the view above the content that tells the pull's state.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshHeader {
    View getView();

    void setPrimaryColors(int... colors);

    void onStateChanged(RefreshState state);
}
