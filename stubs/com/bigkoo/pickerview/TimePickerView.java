/*
 * Stand-in for the picker library's TimePickerView: wheels of year, month and day, or of hour and minute;
 * 确定 hands the picked Date to the listener.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    public enum Type {
        YEAR_MONTH_DAY, HOURS_MINS
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Type type;
    private NumberPicker year;
    private NumberPicker month;
    private NumberPicker day;
    private NumberPicker hour;
    private NumberPicker minute;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        super(context);
        this.type = type;
        Calendar now = Calendar.getInstance();
        if (type == Type.YEAR_MONTH_DAY) {
            year = addWheel(1900, 2100, "年");
            month = addWheel(1, 12, "月");
            day = addWheel(1, 31, "日");
            NumberPicker.OnValueChangeListener days = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fitDays();
                }
            };
            year.setOnValueChangedListener(days);
            month.setOnValueChangedListener(days);
            setTime(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        } else {
            hour = addWheel(0, 23, "时");
            minute = addWheel(0, 59, "分");
            hour.setValue(now.get(Calendar.HOUR_OF_DAY));
            minute.setValue(now.get(Calendar.MINUTE));
        }
    }

    /** Turns the wheels to a date; month counts from 0, as in Calendar, and overflowing values roll over. */
    public void setTime(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        this.year.setValue(c.get(Calendar.YEAR));
        this.month.setValue(c.get(Calendar.MONTH) + 1);
        fitDays();
        this.day.setValue(c.get(Calendar.DAY_OF_MONTH));
    }

    /** The day wheel ends at the last day of the month shown. */
    private void fitDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    /** The picked day at midnight, or the picked time of today. */
    @Override
    protected void onSubmit() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (type == Type.YEAR_MONTH_DAY) {
            c.set(year.getValue(), month.getValue() - 1, day.getValue(), 0, 0);
        } else {
            c.set(Calendar.HOUR_OF_DAY, hour.getValue());
            c.set(Calendar.MINUTE, minute.getValue());
        }
        if (listener != null) {
            listener.onTimeSelect(c.getTime());
        }
    }
}
