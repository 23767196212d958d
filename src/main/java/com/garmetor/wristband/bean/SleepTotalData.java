package com.garmetor.wristband.bean;

/**
 * One day's sleep: deep and light sleep in seconds, the day as ms since 1970.
 */
public class SleepTotalData {
    private int deepSleep;
    private int lightSleep;
    private long timeStamp;

    public int getDeepSleep() {
        return deepSleep;
    }

    public void setDeepSleep(int deepSleep) {
        this.deepSleep = deepSleep;
    }

    public int getLightSleep() {
        return lightSleep;
    }

    public void setLightSleep(int lightSleep) {
        this.lightSleep = lightSleep;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
