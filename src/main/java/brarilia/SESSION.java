package brarilia;

import android.content.Context;
import android.content.SharedPreferences;

import appcore.utility.UserAppConst;

/**
 * The user signed in to the shop server: the token that the calls carry and the user's data,
 * kept across starts.
 */
public class SESSION {

    private static SESSION instance;

    private final SharedPreferences prefs;

    private SESSION(Context context) {
        prefs = context.getSharedPreferences(UserAppConst.USER_DATA, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new SESSION(context.getApplicationContext());
    }

    public static SESSION getInstance() {
        return instance;
    }

    /** The sign-in token, "" when no one is signed in. */
    public String getToken() {
        return prefs.getString("session_token", "");
    }

    public void setToken(String token) {
        prefs.edit().putString("session_token", token).apply();
    }

    /** The signed-in user as JSON (USER), "" when no one is signed in. */
    public String getUserInfo() {
        return prefs.getString("session_user", "");
    }

    public void setUserInfo(String userJson) {
        prefs.edit().putString("session_user", userJson).apply();
    }

    public void clear() {
        prefs.edit().remove("session_token").remove("session_user").apply();
    }
}
