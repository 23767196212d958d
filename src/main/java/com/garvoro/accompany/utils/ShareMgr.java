/*
 * Static wrapper over one private SharedPreferences file. It holds the login key, the phone, and
 * per-user values stored under the user name plus an "f" suffix. init must run before any other
 * method, since every accessor uses the static preferences that init sets. String messages and int
 * bind states share that same suffixed key, so writing one replaces the other.
 */
package com.garvoro.accompany.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class ShareMgr {

    static ShareMgr mBasePreference;
    private static SharedPreferences mPreferences;
    private static final String MAP = "EZPushAlarmMessage";

    private ShareMgr(Context context) {
        // Uses the application context so the stored preferences do not hold on to an activity;
        // mode 0 is private.
        mPreferences = context.getApplicationContext().getSharedPreferences("com.garvoro.accompany.perfer", 0);
    }

    public static void init(Context context) {
        // Later init calls are ignored, so the first preferences object is kept.
        if (mBasePreference == null)
            mBasePreference = new ShareMgr(context);
    }

    public static void saveAccount(String ysAccessToken, String account, String password) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("externalLoginKey", ysAccessToken);
        editor.putString("phone", account);
        // The password is not kept; one an earlier version stored is removed.
        editor.remove("password");
        editor.commit();
    }

    public static void putMessage(String userName, String value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(userName + "f", value);
        editor.commit();
    }

    public static void putBindState(String userName, int value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(userName + "f", value);
        editor.commit();
    }

    public static int getBindState(String userName) {
        // Returns 0 when nothing is stored under the suffixed key.
        return mPreferences.getInt(userName + "f", 0);
    }

    public static void clearMESSAGE(String userName) {
        SharedPreferences.Editor editor = mPreferences.edit();
        if (mPreferences.contains(userName + "f")) {
            editor.remove(userName + "f");
        }
        // Commits even when nothing was removed.
        editor.commit();
    }

    public static String getMessage(String userName) {
        // Returns an empty string when nothing is stored.
        return mPreferences.getString(userName + "f", "");
    }

    /**
     * The key gets the same suffix as per-user values, so this reports whether a message or bind
     * state exists for that name.
     */
    public static boolean hasTest(String key) {
        return mPreferences.contains(key + "f");
    }

    /**
     * Clears every key, then restores only the phone that saveAccount stored.
     */
    public static void logout(Context context) {
        // The phone is read before clearing because clear wipes it too.
        String username = getPhone();
        if (!TextUtils.isEmpty(getExternalLoginKey())) {
        }
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.clear();
        editor.commit();
        // The phone is written back in a second commit after the clear.
        mPreferences.edit().putString("phone", username).commit();
    }

    public static String getExternalLoginKey() {
        return mPreferences.getString("externalLoginKey", "");
    }
    public static String getPhone() {
        return mPreferences.getString("phone", "");
    }

    public static String getYSToken() {
        // Reads the same key as getExternalLoginKey.
        return mPreferences.getString("externalLoginKey", "");
    }
    public static String getPassWord() {
        return mPreferences.getString("password", "");
    }

}
