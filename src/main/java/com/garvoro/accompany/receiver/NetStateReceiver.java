/*
 * Turns each received broadcast into a ConstantValue event on the default EventBus: 0 when
 * connected, 1 when not.
 */
package com.garvoro.accompany.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garvoro.accompany.model.eventbus.ConstantValue;
import com.garvoro.accompany.utils.NetworkUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络状态广播接收者
 */
public class NetStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Checks NetworkUtil rather than the intent's extras, so the posted value does not depend
        // on what the broadcast carried.
        boolean isNet = NetworkUtil.isConnected();
        if (isNet) {
            EventBus.getDefault().post(new ConstantValue(0));
        } else {
            EventBus.getDefault().post(new ConstantValue(1));
        }
    }

}
