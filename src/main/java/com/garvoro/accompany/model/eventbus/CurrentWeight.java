/*
 * Event payload carrying one integer weight value, stored as passed.
 */
package com.garvoro.accompany.model.eventbus;

public class CurrentWeight {
    public int currentWeight;

    public CurrentWeight(int currentWeight) {
        this.currentWeight = currentWeight;
    }
}
