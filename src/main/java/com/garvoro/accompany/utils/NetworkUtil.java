/*
 * Reports whether the device has a connected active network, using the application instance's
 * connectivity service, and opens the system wireless settings screen. isConnected is static and
 * needs no instance, while setNetworkMethod is called through the one shared instance that
 * getInstance returns.
 */
package com.garvoro.accompany.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import bootstrap.appContainer.ElephantApp;

/**
 * Network state of the application, and the way to the system's network settings.
 */
public class NetworkUtil {

    private static final NetworkUtil INSTANCE = new NetworkUtil();

    public static NetworkUtil getInstance() {
        return INSTANCE;
    }

    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) ElephantApp.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means there is no active network, which counts as not connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Opens the system's network settings. */
    public void setNetworkMethod(Context context) {
        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
