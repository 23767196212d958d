/*
 * Event payload holding one int; NetStateReceiver posts 0 when connected and 1 otherwise.
 */
package com.garvoro.accompany.model.eventbus;

public class ConstantValue {
    public int Net_open;

    public ConstantValue(int netOpen) {
        this.Net_open = netOpen;
    }
}
