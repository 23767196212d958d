/*
 * Reads device and app identity from Android: the secure Android id and this app's own version
 * name.
 */
package foundation.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

public final class SystemInfo {

    private SystemInfo() {
    }

    /** The device's Android id, "" when there is none. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getAppVersionName(Context context) {
        try {
            // Looks up this app's own package with flags 0. versionName may be null when the
            // manifest sets none.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup yields "", just as getDeviceId does when there is no id.
            return "";
        }
    }
}
