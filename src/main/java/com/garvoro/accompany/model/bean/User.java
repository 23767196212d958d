package com.garvoro.accompany.model.bean;

import java.util.Date;

/**
 * The wristband's user, built by ElephantApp from the stored profile.
 */
public class User {

    private int id;
    private int height;
    private int weight;
    private Date birthday;
    private boolean wearLeft;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public void setWearLeft(boolean wearLeft) {
        this.wearLeft = wearLeft;
    }
}
