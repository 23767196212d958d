/*
 * Holds one alarm entry: its list position, the day text as a CharSequence, and whether it is
 * switched on.
 */
package com.garvoro.accompany.model.bean;

public class AlarmClockBean {
    public int position;
    public CharSequence days;
    public boolean isChecked;

    public AlarmClockBean(int position, CharSequence days, boolean isChecked) {
        this.position = position;
        this.days = days;
        this.isChecked = isChecked;
    }
}
