package com.garvoro.accompany.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

/**
 * Dialogs that send the user to the system settings location needs.
 */
public class DlgUtils {

    private DlgUtils() {
    }

    /** The location service is off: offers its settings. */
    public static void showLocServiceDialog(final Activity activity) {
        show(activity, "定位服务未开启，请在设置中打开定位服务", new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /** The app's location permission is ignored: offers the app's settings. */
    public static void showLocIgnoredDialog(final Activity activity) {
        show(activity, "定位权限被禁止，请在应用设置中允许定位", new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    private static void show(final Activity activity, String message, final Intent settings) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(settings);
                    }
                })
                .show();
    }
}
