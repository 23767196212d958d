/*
 * Stand-in for SmartRefreshLayout's RefreshLayout: what the app calls on a pull-to-refresh layout.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    /** Colours (resource ids) of the header and footer: background first, then text. */
    void setPrimaryColorsId(int... colorIds);

    void setOnRefreshListener(OnRefreshListener listener);

    /** Ends a refresh: the header closes. */
    void finishRefresh();

    void finishRefresh(int delayed);

    /** Whether a pull up at the end of the content shows the footer. */
    void setEnableLoadmore(boolean enabled);
}
