/*
 * Event payload carrying a single int in DeleteId, set by the constructor.
 */
package com.garvoro.accompany.model.eventbus;

public class DeleteDeviceID2 {
    public int DeleteId;

    public DeleteDeviceID2(int Delete) {
        this.DeleteId = Delete;
    }
}
