package com.garvoro.accompany.receiver;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.provider.Telephony;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import bootstrap.appContainer.ElephantApp;

import com.garmetor.wristband.WristbandApplication;
import com.garmetor.wristband.bean.WristbandNotification;

/**
 * Reads the phone's notifications (once the user grants notification access) and passes calls,
 * SMS, QQ, WeChat and WhatsApp messages on to the band when their flag in the stored
 * NotificationConfig is on: flags 0 call, 1 SMS, 2 QQ, 3 WeChat, 9 WhatsApp. The message goes as a
 * WristbandNotification of type flag + 1, with the title as sender and the text as content.
 */
public class CaptureNotificationService extends NotificationListenerService {

    /** Whether the user has granted this service notification access. */
    public static boolean isEnabled(Context context) {
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return listeners != null && listeners.contains(new ComponentName(context, CaptureNotificationService.class).flattenToString());
    }

    /** Opens the system page where the user grants notification access. */
    public static void openNotificationAccess(Context context) {
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        int flag = flagOf(sbn);
        if (flag < 0 || !ElephantApp.getInstance().getNotificationConfig().isFlagEnable(flag)) {
            return;
        }
        Bundle extras = sbn.getNotification().extras;
        WristbandApplication.getDevicePerformer().cmd_sendWristbandNotification(new WristbandNotification(
                (byte) (flag + 1), String.valueOf(extras.getCharSequence(Notification.EXTRA_TITLE, "")),
                String.valueOf(extras.getCharSequence(Notification.EXTRA_TEXT, ""))));
    }

    /** The NotificationConfig flag of the notification's kind, or -1 for one the band doesn't show. */
    private int flagOf(StatusBarNotification sbn) {
        String app = sbn.getPackageName();
        if (Notification.CATEGORY_CALL.equals(sbn.getNotification().category)) {
            return 0;
        } else if (app.equals(Telephony.Sms.getDefaultSmsPackage(this))) {
            return 1;
        } else if (app.equals("com.tencent.mobileqq")) {
            return 2;
        } else if (app.equals("com.tencent.mm")) {
            return 3;
        } else if (app.equals("com.whatsapp")) {
            return 9;
        }
        return -1;
    }
}
