/*
 * Stand-in for SmartRefreshLayout's RefreshFooter: the view below the content that a pull up shows.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();

    void setPrimaryColors(int... colors);
}
