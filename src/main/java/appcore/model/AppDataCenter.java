package appcore.model;

import android.content.Context;
import android.content.SharedPreferences;

import appcore.api.config.EcConfigGetResponse;
import appcore.utility.UserAppConst;

/**
 * What the shop server tells the app, kept across starts: the config (service ids and features),
 * the site's links, and the cached home lists and categories.
 */
public class AppDataCenter {

    private static AppDataCenter instance;

    private final SharedPreferences prefs;

    private AppDataCenter(Context context) {
        prefs = context.getSharedPreferences(UserAppConst.APP_DATA, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new AppDataCenter(context.getApplicationContext());
    }

    public static AppDataCenter getInstance() {
        return instance;
    }

    /** Keeps the ids and features of a config reply. */
    public void setConfig(EcConfigGetResponse response) {
        SharedPreferences.Editor editor = prefs.edit();
        if (response.config != null && response.config.bugly != null) {
            editor.putString("bugly_id", response.config.bugly.app_id);
        }
        if (response.config != null && response.config.leancloud != null) {
            editor.putString("leancloud_id", response.config.leancloud.app_id);
            editor.putString("leancloud_key", response.config.leancloud.app_key);
        }
        if (response.feature != null) {
            editor.putBoolean("signin_default", response.feature.signin_default);
            editor.putBoolean("signin_mobile", response.feature.signin_mobile);
            editor.putBoolean("push", response.feature.push);
            editor.putBoolean("statistics", response.feature.statistics);
        }
        editor.apply();
    }

    public String getBuglyId() {
        return prefs.getString("bugly_id", "");
    }

    public String getLeanCloudId() {
        return prefs.getString("leancloud_id", "");
    }

    public String getLeanCloudKey() {
        return prefs.getString("leancloud_key", "");
    }

    public boolean isDefaultSigninEnable() {
        return prefs.getBoolean("signin_default", false);
    }

    public boolean isMobileSigninEnable() {
        return prefs.getBoolean("signin_mobile", false);
    }

    public boolean isLeanCloudPushEnable() {
        return prefs.getBoolean("push", false);
    }

    public boolean isLeanCloudStatisticsEnable() {
        return prefs.getBoolean("statistics", false);
    }

    public void setTelephone(String telephone) {
        prefs.edit().putString("telephone", telephone).apply();
    }

    public void setShareUrl(String url) {
        prefs.edit().putString("share_url", url).apply();
    }

    public void setTermsUrl(String url) {
        prefs.edit().putString("terms_url", url).apply();
    }

    public void setAboutUrl(String url) {
        prefs.edit().putString("about_url", url).apply();
    }

    /** The home lists' last reply (JSON), shown before the next one arrives. */
    public void setDefaultData(String json) {
        prefs.edit().putString("default_data", json).apply();
    }

    public String getDefaultData() {
        return prefs.getString("default_data", "");
    }

    /** The whole category list's last reply (JSON). */
    public void setProductCategory(String json) {
        prefs.edit().putString("product_category", json).apply();
    }

    /**
     * Drops what belongs to the user who signs out. This store holds the shop's data only (the
     * user is in SESSION), so nothing here is the user's.
     */
    public void clearProfileData() {
    }
}
