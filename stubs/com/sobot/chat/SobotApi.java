/*
 * Stand-in for the Sobot chat SDK's SobotApi (com.sobot.chat): there is no chat service here, so
 * no message ever arrives and the unread count is 0.
 */
package com.sobot.chat;

import android.content.Context;

public class SobotApi {

    public static int getUnreadMsg(Context context) {
        return 0;
    }
}
