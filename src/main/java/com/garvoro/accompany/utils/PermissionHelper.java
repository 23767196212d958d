package com.garvoro.accompany.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.os.Process;

/**
 * Whether the app can locate: the location service is on, and its location operation is not
 * ignored.
 */
public class PermissionHelper {

    private PermissionHelper() {
    }

    public static boolean isLocServiceEnable(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * The mode of the app operation opStr for this app: AppOpsManager.MODE_ALLOWED (0),
     * MODE_IGNORED (1), ...; -1 before Android 4.4, which has no app operations. op is the
     * operation's number, opStr its name, which is what is checked.
     */
    public static int checkOp(Context context, int op, String opStr) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return -1;
        }
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return manager.checkOpNoThrow(opStr, Process.myUid(), context.getPackageName());
    }
}
