/*
 * Describes one band alarm and lets it be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor move the same eight fields in the same order, and
 * CREATOR is what Android uses to rebuild instances. isRepeatEnable tests weekday flags against a
 * repeat mask.
 */
package com.garmetor.wristband.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An alarm kept on the band. Repeat holds one flag per weekday, 1 (Monday) to 64 (Sunday).
 */
public class WristbandAlarm implements Parcelable {
    private int alarmId;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    /**
     * A bitmask of weekday flags; e.g. Monday and Sunday together give 1 | 64 = 65.
     */
    private int repeat;
    private boolean enable;

    public WristbandAlarm() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; changing one order without
     * the other shifts every later value.
     */
    protected WristbandAlarm(Parcel in) {
        alarmId = in.readInt();
        year = in.readInt();
        month = in.readInt();
        day = in.readInt();
        hour = in.readInt();
        minute = in.readInt();
        repeat = in.readInt();
        // The boolean travels as one byte, and any non-zero byte reads back as enabled.
        enable = in.readByte() != 0;
    }

    public static final Creator<WristbandAlarm> CREATOR = new Creator<WristbandAlarm>() {
        @Override
        public WristbandAlarm createFromParcel(Parcel in) {
            return new WristbandAlarm(in);
        }

        @Override
        public WristbandAlarm[] newArray(int size) {
            return new WristbandAlarm[size];
        }
    };

    /**
     * True when any bit of flag is set in repeat; e.g. repeat 65 with flag 64 gives 65 & 64 = 64,
     * so true, while flag 2 gives 0, so false.
     */
    public static boolean isRepeatEnable(int repeat, int flag) {
        return (repeat & flag) != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(alarmId);
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(day);
        dest.writeInt(hour);
        dest.writeInt(minute);
        dest.writeInt(repeat);
        dest.writeByte((byte) (enable ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
