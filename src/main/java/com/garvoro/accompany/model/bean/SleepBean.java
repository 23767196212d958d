/*
 * Holds one sleep entry's type and time; isFirst starts at 0 because the constructor does not set
 * it.
 */
package com.garvoro.accompany.model.bean;

public class SleepBean {
    public int type;
    public String time;
    public int isFirst;

    public SleepBean(int type, String time) {
        this.type = type;
        this.time = time;
    }
}
