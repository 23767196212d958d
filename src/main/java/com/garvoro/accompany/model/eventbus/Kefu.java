/*
 * Event payload carrying a message count, stored as passed by the constructor.
 */
package com.garvoro.accompany.model.eventbus;

public class Kefu {
    public int msgCount;

    public Kefu(int msgCount) {
        this.msgCount = msgCount;
    }
}
