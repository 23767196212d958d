/*
 * Shows a full-width, non-focusable waiting layout pinned to the bottom of a parent view's window,
 * and hides it again. The parent given to the constructor is kept and used by both show and
 * dismiss.
 */
package com.garvoro.accompany.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garvoro.accompany.R;

public class WaitingDialog {
    private LayoutInflater inflater;
    private View parent;//父布局
    private PopupWindow window;

    public void dismiss() {
        if (parent == null || parent.getContext() == null) {
            return;
        }
        Context context = parent.getContext();
        // Dismissal happens only when the parent's context is an Activity that is not finishing.
        // In any other case the popup stays up.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                window.dismiss();
            }
        }
    }

    public WaitingDialog(View parent, boolean titleTouchable) {
        this.parent = parent;
        Context context = parent.getContext();
        inflater = LayoutInflater.from(context);
        View popupWindowView = inflater.inflate(R.layout.waiting_dialog, null, false);
        //标题可点击时，高度为可见区域减去按钮高度
        Rect outRect = new Rect();
        parent.getWindowVisibleDisplayFrame(outRect);
        // With titleTouchable, height is the visible frame minus one button height (for example
        // 1800 - 150 = 1650). Because show pins the popup to the bottom, a strip at the top stays
        // uncovered. Otherwise the popup fills the parent's height.
        int windowHeight = titleTouchable ? outRect.height() - parent.getResources().getDimensionPixelOffset(R.dimen.btn_height) : ViewGroup.LayoutParams.MATCH_PARENT;
        window = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, windowHeight, false);
    }

    public void show() {
        window.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }


}
