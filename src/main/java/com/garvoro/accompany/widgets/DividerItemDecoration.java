/*
 * getItemOffsets reserves the divider's intrinsic height below each item, or its intrinsic width
 * to the right of each item. onDraw then paints the drawable into that reserved strip for each
 * child currently attached. Both methods branch on the same orientation value, so the space
 * reserved and the space painted always match.
 */
package com.garvoro.accompany.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a drawable between the items of a RecyclerView: orientation 0 puts it as a horizontal
 * line under each row, any other value as a vertical line right of each item.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mOrientation;

    public DividerItemDecoration(Context context, int orientation, int drawableId) {
        mDivider = ContextCompat.getDrawable(context, drawableId);
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only children currently laid out are visited. Each of them gets a divider, the last one
        // included.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == 0) {
                int top = child.getBottom();
                // The horizontal line spans the list's inner width between its left and right
                // padding, not the child's own width.
                mDivider.setBounds(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), top + mDivider.getIntrinsicHeight());
            } else {
                int left = child.getRight();
                mDivider.setBounds(left, parent.getPaddingTop(),
                        left + mDivider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == 0) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
