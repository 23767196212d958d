/*
 * Holds the record id, avatar and nickname of a user whose weight is being shown, all set once
 * through the constructor.
 */
package com.garvoro.accompany.model.bean;

public class CurrentWeightBean {
    public String userRecordId;
    public String avatar;
    public String nickname;

    public CurrentWeightBean(String userRecordId, String avatar, String nickname) {
        this.userRecordId = userRecordId;
        this.avatar = avatar;
        this.nickname = nickname;
    }
}
