package com.garmetor.wristband.bean;

import java.util.Date;

/**
 * The user a band is bound to, as the app hands it to connectWithBind and connectWithLogin.
 */
public interface IWristbandUser {
    /** At most 28 bytes; the band binds to it and checks it at login. */
    String wristbandUserId();

    /** cm */
    int wristbandHeight();

    /** kg */
    int wristbandWeight();

    Date wristbandBirthday();

    /** true for male */
    boolean wristbandSex();

    boolean wristbandWearLeft();

    int wristbandDiastolicPressure();

    int wristbandSystolicPressure();
}
