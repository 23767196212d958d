/*
 * Event payload carrying one int code in msg, set by the constructor.
 */
package com.garvoro.accompany.model.eventbus;

public class FindRefersh {
    public int msg;

    public FindRefersh(int msg) {
        this.msg = msg;
    }
}
