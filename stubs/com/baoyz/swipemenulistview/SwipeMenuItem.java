/*
 * Stand-in for SwipeMenuListView's SwipeMenuItem: one button of a row's swipe menu.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
    private String title;
    private int titleSize = 14;
    private int titleColor = Color.WHITE;
    private Drawable background;
    private int width;

    /**
     * Starts 80 dp wide with 14 sp white titles; the library's item starts with width, title size
     * and title colour all at zero.
     */
    public SwipeMenuItem(Context context) {
        width = (int) (80 * context.getResources().getDisplayMetrics().density);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /** In sp. */
    public void setTitleSize(int size) {
        titleSize = size;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleColor(int color) {
        titleColor = color;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public Drawable getBackground() {
        return background;
    }

    /** In px. */
    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
}
