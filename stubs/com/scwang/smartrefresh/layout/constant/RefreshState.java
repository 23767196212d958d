/*
 * Stand-in for SmartRefreshLayout's RefreshState: the states of a pull down that the header shows.
 */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing
}
