/*
 * Builds a full-screen popup over a semi-transparent dark backdrop, holding two buttons and a
 * cancel text that all go to the one click listener the caller supplies. Nothing in this class
 * calls dismiss, so closing the window is left to whoever holds it.
 */
package com.garvoro.accompany.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvoro.accompany.R;

public class WenHaoPopWindow extends PopupWindow {
    private View mMenuView;
    private Button open_camera, open_album;
    private TextView cancel_textview;

    public WenHaoPopWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.wenhao_popwindow, null);
        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可获取焦点
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // Follows setFocusable(true) above, so the window ends up not focusable. Touches outside
        // it do not close it.
        setOutsideTouchable(false);
        setFocusable(false);

        open_camera = (Button) mMenuView.findViewById(R.id.open_camera);
        open_album = (Button) mMenuView.findViewById(R.id.open_album);
        cancel_textview = (TextView) mMenuView.findViewById(R.id.cancel_textview);


        // All three controls share itemsOnClick, so the listener has to tell them apart by the
        // clicked view's id.
        cancel_textview.setOnClickListener(itemsOnClick);

        open_camera.setOnClickListener(itemsOnClick);
        open_album.setOnClickListener(itemsOnClick);
        //拦截mMenuView的触摸事件，点击选择框外面时不做处理
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // Returning true swallows every touch that no child handled, so a tap on the
                // backdrop above pop_layout leaves the window open.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                    }
                }
                return true;
            }
        });
    }


}
