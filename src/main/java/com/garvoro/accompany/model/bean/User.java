package com.garvoro.accompany.model.bean;

import com.garmetor.wristband.bean.IWristbandUser;

import java.util.Date;

/**
 * The wristband's user, built by ElephantApp from the stored profile and handed to the band's
 * connectWithBind/connectWithLogin. The profile holds no sex or blood pressure: the band gets male
 * and the usual 80/120 mmHg reference.
 */
public class User implements IWristbandUser {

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

    @Override
    public String wristbandUserId() {
        return String.valueOf(id);
    }

    @Override
    public int wristbandHeight() {
        return height;
    }

    @Override
    public int wristbandWeight() {
        return weight;
    }

    @Override
    public Date wristbandBirthday() {
        return birthday;
    }

    @Override
    public boolean wristbandSex() {
        return true;
    }

    @Override
    public boolean wristbandWearLeft() {
        return wearLeft;
    }

    @Override
    public int wristbandDiastolicPressure() {
        return 80;
    }

    @Override
    public int wristbandSystolicPressure() {
        return 120;
    }
}
