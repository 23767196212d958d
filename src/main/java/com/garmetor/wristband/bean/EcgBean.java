/*
 * Holds one ECG recording as plain fields: its date, its list of samples, and the average, highest
 * and lowest heart rate, each read and written through its own getter and setter with no checks or
 * derived values.
 */
package com.garmetor.wristband.bean;

import java.util.List;

/**
 * One ECG recording with its heart rates.
 */
public class EcgBean {
    private long date;
    /**
     * Each sample is an EcgItemBean with its own time; setItems stores the given list itself and
     * getItems returns that same list, so callers share it.
     */
    private List<EcgItemBean> items;
    private int averageHeartRate;
    private int highHeartRate;
    private int lowHeartRate;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public List<EcgItemBean> getItems() {
        return items;
    }

    public void setItems(List<EcgItemBean> items) {
        this.items = items;
    }

    public int getAverageHeartRate() {
        return averageHeartRate;
    }

    public void setAverageHeartRate(int averageHeartRate) {
        this.averageHeartRate = averageHeartRate;
    }

    public int getHighHeartRate() {
        return highHeartRate;
    }

    public void setHighHeartRate(int highHeartRate) {
        this.highHeartRate = highHeartRate;
    }

    public int getLowHeartRate() {
        return lowHeartRate;
    }

    public void setLowHeartRate(int lowHeartRate) {
        this.lowHeartRate = lowHeartRate;
    }
}
