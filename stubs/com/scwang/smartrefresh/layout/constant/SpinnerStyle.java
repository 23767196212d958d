/*
 * Stand-in for SmartRefreshLayout's SpinnerStyle: how a header or footer moves; Translate moves it with the content.
 */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
