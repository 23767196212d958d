package com.garmetor.wristband.bean;

/**
 * One synced record. Types: 0 steps, 1 ultraviolet rays, 2 sleep, 3 heart rate, 4 blood oxygen,
 * 5 blood pressure (value systolic, value2 diastolic), 6 respiratory rate.
 */
public class SyncRawData {
    private int timeStamp;
    private int type;
    private int value;
    private int value2;

    /** seconds since 1970 */
    public int getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(int timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getValue2() {
        return value2;
    }

    public void setValue2(int value2) {
        this.value2 = value2;
    }
}
