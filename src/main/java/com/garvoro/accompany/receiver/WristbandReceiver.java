/*
 * Receiver that matches each broadcast against one custom connect-device action string.
 */
package com.garvoro.accompany.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 手环绑定收到广播
 */

public class WristbandReceiver extends BroadcastReceiver {

    public static final String ACTION_CONNECT_DEVICE = "com.garvoro.accompany.action.connect_device";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Comparing from the constant's side means a null action fails the match instead of
        // throwing.
        if (ACTION_CONNECT_DEVICE.equals(action)) {

        }
    }
}
