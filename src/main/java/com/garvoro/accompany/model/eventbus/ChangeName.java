/*
 * Event payload with a user's record id, name, peer avatar and login id. The constructor takes
 * them in that order, record id first.
 */
package com.garvoro.accompany.model.eventbus;

public class ChangeName {
    public String name;
    public String peerUserAvatar;
    public String userLoginId;
    public String userRecordId;

    public ChangeName(String userRecordId, String name, String peerUserAvatar, String userLoginId) {
        this.userRecordId = userRecordId;
        this.name = name;
        this.peerUserAvatar = peerUserAvatar;
        this.userLoginId = userLoginId;
    }
}
