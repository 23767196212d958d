/*
 * Event-bus payload carrying per-day repeat flags, a list of alarm beans and a repeat value. The
 * constructor stores each argument unchanged in a public field.
 */
package com.garvoro.accompany.model.eventbus;

import com.garvoro.accompany.model.bean.AlarmClockBean;

import java.util.List;

public class AlarmClockRepeat {

    public int[] getRepeatFlags;
    public List<AlarmClockBean> beanList;
    public int mRepeat;

    public AlarmClockRepeat(int[] return_repeat_dayByDay, List<AlarmClockBean> beanList, int mRepeat) {
        this.getRepeatFlags = return_repeat_dayByDay;
        this.beanList = beanList;
        this.mRepeat = mRepeat;
    }
}
