/*
 * Broadcast receiver that reads an unread count and a content string from the incoming intent and
 * logs the content.
 */
package com.garvoro.accompany.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sobot.chat.utils.LogUtils;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Defaults to 0 when the intent carries no such extra.
        int noReadCount = intent.getIntExtra("noReadCount", 0);
        String content = intent.getStringExtra("content");
        LogUtils.i("新消息内容:" + content);
    }

}
