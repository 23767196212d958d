/*
 * Event payload carrying one int code in msg, set by the constructor.
 */
package com.garvoro.accompany.model.eventbus;

public class RefreshMsg {
    public int msg;

    public RefreshMsg(int msg) {
        this.msg = msg;
    }
}
