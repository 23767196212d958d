/*
 * Stand-in for Google app indexing's AppIndex (com.google.android.gms.appindexing): there is no
 * index here; start and end write the action to the log.
 */
package com.google.android.gms.appindexing;

import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {
    public static final Api API = new Api();

    public static final class AppIndexApi {

        public static void start(GoogleApiClient client, Action action) {
            log("start", action);
        }

        public static void end(GoogleApiClient client, Action action) {
            log("end", action);
        }

        private static void log(String what, Action action) {
            Log.d("AppIndex", what + " " + action.type + " " + action.object.name + " "
                    + action.object.url + " " + action.status);
        }
    }
}
