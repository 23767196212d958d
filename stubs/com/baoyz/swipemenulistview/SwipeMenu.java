/*
 * Stand-in for SwipeMenuListView's SwipeMenu: the items of the menu of one row view type.
 */
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    private final List<SwipeMenuItem> items = new ArrayList<>();
    private final int viewType;

    public SwipeMenu(int viewType) {
        this.viewType = viewType;
    }

    /** The adapter's view type of the rows that get this menu. */
    public int getViewType() {
        return viewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
