/*
 * Exposes the stored fields through IWristbandUser; each getter returns its package-private field
 * as it stands, with no default or check.
 */
package com.garmetor.wristband;

import com.garmetor.wristband.bean.IWristbandUser;

import java.util.Date;

/**
 * The connecting user's profile as ConnectHelper keeps it: copied from the IWristbandUser and
 * changed by the settings commands since.
 */
class UserProfile implements IWristbandUser {
    String userId;
    int height;
    int weight;
    /**
     * The getter returns this same Date object, so changing it through the returned reference
     * changes the profile.
     */
    Date birthday;
    /**
     * sex and wearLeft are plain booleans, so they read false until set.
     */
    boolean sex;
    boolean wearLeft;
    int diastolicPressure;
    int systolicPressure;

    @Override
    public String wristbandUserId() {
        return userId;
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
        return sex;
    }

    @Override
    public boolean wristbandWearLeft() {
        return wearLeft;
    }

    @Override
    public int wristbandDiastolicPressure() {
        return diastolicPressure;
    }

    @Override
    public int wristbandSystolicPressure() {
        return systolicPressure;
    }
}
