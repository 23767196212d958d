/*
 * Event payload pairing a bind type with a bind state, both stored as passed.
 */
package com.garvoro.accompany.model.eventbus;

public class BindStateMessage {

    public int bindType;
    public int bindState;

    public BindStateMessage(int bindType, int Bindstate) {
        this.bindType = bindType;
        this.bindState = Bindstate;
    }

}
