/*
 * Tracks whether the app is in the foreground by counting started activities through activity
 * lifecycle callbacks it registers when created. A single instance is built by init and reached
 * through getInstance. When the count of started activities drops to zero, the app is marked as
 * background and the time is recorded. isShowGesture combines that time, a screen-off flag and the
 * state last passed to setAppState. setAppState with the offline state registers a screen
 * broadcast receiver, and any other state unregisters it if it was registered.
 */
package com.garvoro.accompany.inject;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.garvoro.accompany.utils.LogUtils;

/**
 * AppStateTracker is the app Tracker for the app's status
 */

public class AppStateTracker implements Application.ActivityLifecycleCallbacks {
    /** app in this status is app's first status or it has been killed*/
    public static final int APP_STATE_INIT_OR_KILLED = 100;
    /** app in this status is in background */
    public static final int APP_STATE_OFFLINE = 101;
    /** app in this status is in forground */
    public static final int APP_STATE_ONLINE = 102;

    /**
     * Logout and kick-out are only stored by setAppState; isShowGesture checks for the offline
     * state alone.
     */
    public static final int APP_STATE_LOGOUT = 103;

    public static final int APP_STATE_KICKOUT = 104;


    /**
     * One minute in milliseconds, compared with the time since the app last went to the
     * background.
     */
    private static final long MAX_INTERVAL = 60 * 1000;

    public static final String TAG = "WithYou";

    /**
     * Set by init; getInstance returns null until init has run.
     */
    private static AppStateTracker mInstance;

    private Application application;

    /**
     * Started minus stopped activities; zero means none is started.
     */
    private int activityCount;

    private boolean isForeground;

    /**
     * Set through setScreenOff and cleared whenever an activity starts.
     */
    private boolean isScreenOff;

    private ScreenBroadcastReceiver mScreenReceiver;

    /**
     * Guards unregisterReceiver so it is only called after a registration.
     */
    private boolean isReceiverRegistered;

    /**
     * Time of the last switch to the background, or of construction if no switch has happened yet.
     */
    private long timeStamp;

    // app's current status
    private int app_state = APP_STATE_INIT_OR_KILLED;

    /**
     * Activities started before this registration are not counted, so the count is only right if
     * construction precedes the first activity start.
     */
    private AppStateTracker(Application application) {
        this.application = application;
        mScreenReceiver = new ScreenBroadcastReceiver();
        timeStamp = System.currentTimeMillis();
        application.registerActivityLifecycleCallbacks(this);
    }

    public static void init(Application application) {
        // Each call builds a new tracker, which then replaces the one getInstance returns.
        mInstance = new AppStateTracker(application);
    }

    public static AppStateTracker getInstance() {
        return mInstance;
    }

    public boolean isForground() {
        return isForeground;
    }

    /**
     * if the app is offline and screen is turn off or the app is offline and more than 1 mins, return true
     *
     * else return false
     * @return true or false
     */
    public boolean isShowGesture() {
        // Example: offline state, screen flag clear, last backgrounded 61 s ago gives 61000 >
        // 60000, so true; at 59 s the result is false unless the screen flag is set.
        return (app_state == APP_STATE_OFFLINE && isScreenOff)
                || (app_state == APP_STATE_OFFLINE && System.currentTimeMillis() - timeStamp > MAX_INTERVAL);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LogUtils.e(TAG, activity.getClass().getSimpleName() + " onActivityCreated " + (savedInstanceState != null));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LogUtils.e(TAG, activity.getClass().getSimpleName() + " onActivityStarted");
        activityCount++;
        // Starting an activity clears the screen-off flag.
        isScreenOff = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LogUtils.e(TAG, activity.getClass().getSimpleName() + " onActivityResumed");
        // isForeground only turns true on resume and only turns false when the count of started
        // activities reaches zero.
        isForeground = true;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LogUtils.e(TAG, activity.getClass().getSimpleName() + " onActivityPaused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        LogUtils.e(TAG, activity.getClass().getSimpleName() + " onActivityStopped");
        activityCount--;
        // Only the last stop marks the app as background; e.g. moving between two activities takes
        // the count from 1 to 2 and back to 1, never to 0.
        if (activityCount == 0) {
            isForeground = false;
            timeStamp = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        LogUtils.e(TAG, activity.getClass().getSimpleName() + " onActivitySaveInstanceState");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogUtils.e(TAG, activity.getClass().getSimpleName() + " onActivityDestroyed");
    }

    /**
     * set app screen's status
     * @param isOff screen's status true or fasle
     */
    public void setScreenOff(boolean isOff) {
        isScreenOff = isOff;
    }

    /**
     * get current app's status
     * @return app status
     */
    public int getAppState() {
        return app_state;
    }

    public void setAppState(int state) {
        app_state = state;
        // The offline state starts listening for screen-off and user-present broadcasts.
        if (state == APP_STATE_OFFLINE) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            application.registerReceiver(mScreenReceiver, filter);
            isReceiverRegistered = true;
        } else if (isReceiverRegistered) {
            application.unregisterReceiver(mScreenReceiver);
            isReceiverRegistered = false;
        }
    }

    /**
     * ScreenBroadcastReceiver is a screen brandcast received
     */
    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        /**
         * Holds the action of the last broadcast received.
         */
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            // The flag is set through the static instance rather than the enclosing tracker.
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                mInstance.setScreenOff(true);
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                mInstance.setScreenOff(true);
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                mInstance.setScreenOff(true);
            }
        }

    }

}
