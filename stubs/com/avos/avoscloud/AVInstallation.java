/*
 * Stand-in for LeanCloud's AVInstallation (com.avos.avoscloud): this device's installation. There
 * is no cloud to save it to; the first save gives it an object id, which it keeps.
 */
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class AVInstallation {
    private static final AVInstallation CURRENT = new AVInstallation();
    private String objectId;

    public static AVInstallation getCurrentInstallation() {
        return CURRENT;
    }

    /** Null until the installation is first saved. */
    public synchronized String getObjectId() {
        return objectId;
    }

    public void saveInBackground() {
        saveInBackground(null);
    }

    /** Saves, then calls back on the main thread. */
    public void saveInBackground(final SaveCallback callback) {
        synchronized (this) {
            if (objectId == null) {
                objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
            }
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.done(null);
                }
            });
        }
    }
}
