/*
 * Event payload carrying one int code in msg, set by the constructor.
 */
package com.garvoro.accompany.model.eventbus;

public class HeatReatRefresh {
    public int msg;

    public HeatReatRefresh(int msg) {
        this.msg = msg;
    }
}
