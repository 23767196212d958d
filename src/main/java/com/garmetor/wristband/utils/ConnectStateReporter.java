package com.garmetor.wristband.utils;

import android.util.Log;

import com.garmetor.wristband.WristbandApplication;

/**
 * Logs the link's state codes when WristbandApplication.setDeviceStatusEnable(true) is set: 0 to 3
 * are the connection states, 4 connect failed, 5 a service or characteristic missing, 6
 * notifications could not be enabled.
 */
public class ConnectStateReporter {
    private static final String TAG = "DeviceStatus";

    public static void report(int code) {
        if (WristbandApplication.isDeviceStatusEnable()) {
            Log.i(TAG, "state " + code);
        }
    }
}
