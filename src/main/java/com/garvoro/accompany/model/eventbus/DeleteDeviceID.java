/*
 * Event payload carrying a single int in isDelete, set by the constructor.
 */
package com.garvoro.accompany.model.eventbus;

public class DeleteDeviceID {
    public int isDelete;

    public DeleteDeviceID(int Delete) {
        this.isDelete = Delete;
    }
}
