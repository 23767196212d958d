/*
 * Builds a full-screen, focusable popup whose list shows the given day names in multiple-choice
 * mode. On opening, position i is checked when bit i of repeat is set. The confirm button reads
 * the checked positions back into a bitmask and an event, so list positions and bit positions stay
 * tied to the order of dayNames. The content view consumes every touch, and an up-touch above the
 * panel dismisses without posting.
 */
package com.garvoro.accompany.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garvoro.accompany.R;
import com.garvoro.accompany.model.bean.AlarmClockBean;
import com.garvoro.accompany.model.eventbus.AlarmClockRepeat;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom popup of the alarm screen: the seven weekdays with check marks, opened on the alarm's
 * repeat. 确定 posts a sticky AlarmClockRepeat with each day's flag (1, 2, 4 ... 64, or 0 when
 * unchecked), the days and the new repeat (the OR of the checked flags), then closes.
 */
public class AlarmClockPopWindow extends PopupWindow {
    private View mMenuView;
    private ListView listView;

    public AlarmClockPopWindow(Activity context, final CharSequence[] dayNames, int repeat) {
        super(context);
        mMenuView = LayoutInflater.from(context).inflate(R.layout.popwindow_alarm_clock, null);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT height makes the dim backdrop fill the screen, so taps above the panel land
        // on mMenuView's touch listener.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // An Android colour int is ARGB, so this is black at alpha 0xB0, dimming what lies behind
        // the popup.
        this.setBackgroundDrawable(new ColorDrawable(0xB0000000));

        listView = (ListView) mMenuView.findViewById(R.id.lv_repeat_day);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<CharSequence>(context,
                android.R.layout.simple_list_item_multiple_choice, dayNames));
        for (int i = 0; i < dayNames.length; i++) {
            // Example: repeat 5 (binary 101) checks positions 0 and 2. Bits at or beyond
            // dayNames.length are never read.
            listView.setItemChecked(i, (repeat & (1 << i)) != 0);
        }

        Button button = (Button) mMenuView.findViewById(R.id.btn_sure_repeat);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] flags = new int[dayNames.length];
                List<AlarmClockBean> beanList = new ArrayList<>();
                int newRepeat = 0;
                for (int i = 0; i < dayNames.length; i++) {
                    boolean checked = listView.isItemChecked(i);
                    // Position i contributes 1 << i, e.g. checking positions 1 and 3 of seven
                    // gives flags {0,2,0,8,0,0,0} and newRepeat 10.
                    flags[i] = checked ? 1 << i : 0;
                    newRepeat |= flags[i];
                    beanList.add(new AlarmClockBean(i, dayNames[i], checked));
                }
                // Posting it sticky keeps the last event, so a subscriber that registers after the
                // popup closes still receives it.
                EventBus.getDefault().postSticky(new AlarmClockRepeat(flags, beanList, newRepeat));
                dismiss();
            }
        });

        // A tap above the panel closes it without a change.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP
                        && event.getY() < mMenuView.findViewById(R.id.pop_layout).getTop()) {
                    dismiss();
                }
                // Returning true consumes every touch on the backdrop and the panel, including
                // taps inside the panel that hit no child.
                return true;
            }
        });
    }
}
