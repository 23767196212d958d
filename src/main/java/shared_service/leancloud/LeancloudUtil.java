/*
 * Forwards activity, fragment and event hooks to AVAnalytics only when statistics are enabled in
 * AppDataCenter and a LeanCloud id is set. Every method repeats the same guard, so when either
 * condition fails the calls do nothing and callers need no checks of their own.
 */
package shared_service.leancloud;

import android.content.Context;

import appcore.model.AppDataCenter;

import com.avos.avoscloud.AVAnalytics;

public class LeancloudUtil {
    public static void onResume(Context context) {
        if (AppDataCenter.getInstance().isLeanCloudStatisticsEnable() && !AppDataCenter.getInstance().getLeanCloudId().equals("")) {
            AVAnalytics.onResume(context);
        }
    }

    public static void onPause(Context context) {
        if (AppDataCenter.getInstance().isLeanCloudStatisticsEnable() && !AppDataCenter.getInstance().getLeanCloudId().equals("")) {
            AVAnalytics.onPause(context);
        }
    }

    /**
     * Start and end are checked separately, so if the settings change between the two calls only
     * one of the pair reaches AVAnalytics.
     */
    public static void onFragmentStart(String fragmentName) {
        if (AppDataCenter.getInstance().isLeanCloudStatisticsEnable() && !AppDataCenter.getInstance().getLeanCloudId().equals("")) {
            AVAnalytics.onFragmentStart(fragmentName);
        }
    }

    public static void onFragmentEnd(String fragmentName) {
        if (AppDataCenter.getInstance().isLeanCloudStatisticsEnable() && !AppDataCenter.getInstance().getLeanCloudId().equals("")) {
            AVAnalytics.onFragmentEnd(fragmentName);
        }
    }

    public static void onEvent(Context ctx, String event) {
        if (AppDataCenter.getInstance().isLeanCloudStatisticsEnable() && !AppDataCenter.getInstance().getLeanCloudId().equals("")) {
            AVAnalytics.onEvent(ctx, event);
        }
    }

    /**
     * Same as the two-argument form, with a label added to the event.
     */
    public static void onEvent(Context ctx, String event, String label) {
        if (AppDataCenter.getInstance().isLeanCloudStatisticsEnable() && !AppDataCenter.getInstance().getLeanCloudId().equals("")) {
            AVAnalytics.onEvent(ctx, event, label);
        }
    }

}
