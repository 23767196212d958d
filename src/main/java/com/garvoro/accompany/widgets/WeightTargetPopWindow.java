/*
 * Builds a full-screen popup listing whole-number weights from 150 down to 30 for picking a
 * target. Tapping a row stores the weight, posts it as a CurrentWeight event on the default
 * EventBus, and highlights the row through the adapter. The confirm button runs the caller's click
 * listener. initData must fill the list before the adapter is created, because both the adapter
 * and the item click handler read that same list.
 */
package com.garvoro.accompany.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garvoro.accompany.R;
import com.garvoro.accompany.adapter.WeightPopWindowAdapter;
import com.garvoro.accompany.model.eventbus.CurrentWeight;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WeightTargetPopWindow extends PopupWindow {
    private View mMenuView;
    private List<Integer> list;

    private WeightPopWindowAdapter adapter;

    private ListView listView;
    private Button button;

    private int currentWeight;

    public WeightTargetPopWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popwindow_weight, null);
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
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        listView = (ListView) mMenuView.findViewById(R.id.lv_weight_target);
        button = (Button) mMenuView.findViewById(R.id.btn_sure_weight);

        // The caller's listener receives only the button click; the chosen weight reaches other
        // code only through the posted event.
        button.setOnClickListener(itemsOnClick);

        listView.setVerticalScrollBarEnabled(false);
        listView.setFastScrollEnabled(false);


        // Has to run before the adapter is built, because the adapter takes this list.
        initData();
        adapter = new WeightPopWindowAdapter(list, context);

        listView.setAdapter(adapter);
        setOutsideTouchable(false);
        // This call follows setFocusable(true) above, so the window ends up not focusable.
        setFocusable(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Row p holds weight 150 - p, so tapping row 20 posts 130.
                currentWeight = list.get(position);
                EventBus.getDefault().post(new CurrentWeight(currentWeight));
                adapter.setSelectItem(position);
                adapter.notifyDataSetInvalidated();
            }
        });

        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // An ACTION_UP above the top of pop_layout, which is the transparent area over the
                // panel, dismisses the window. Returning true consumes every touch on the content
                // view that no child handled.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    private void initData() {
        list = new ArrayList<>();
        // Produces 121 entries in descending order: index 0 is 150 and index 120 is 30.
        for (int i = 150; i >= 30; i--) {
            list.add(i);
        }
    }
}
