/*
 * Stand-in for Sophix's SophixManager (com.taobao.sophix): there is no hot-patch service here.
 * A query tells the listener that no patch was found; the keys are not used.
 */
package com.taobao.sophix;

import android.app.Application;

import com.taobao.sophix.listener.PatchLoadStatusListener;

public final class SophixManager {
    /** The code a query reports: no patch to load. */
    private static final int CODE_NO_PATCH = 1;
    private static final SophixManager INSTANCE = new SophixManager();

    private String appVersion;
    private PatchLoadStatusListener listener;
    private boolean initialized;

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public SophixManager setContext(Application app) {
        return this;
    }

    public SophixManager setAppVersion(String version) {
        appVersion = version;
        return this;
    }

    public SophixManager setAesKey(String key) {
        return this;
    }

    public SophixManager setSecretMetaData(String appId, String appSecret, String rsaKey) {
        return this;
    }

    public SophixManager setEnableDebug(boolean enable) {
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener stub) {
        listener = stub;
        return this;
    }

    public void initialize() {
        initialized = true;
    }

    /** Reports to the listener, on this thread, that there is no patch for this version. */
    public void queryAndLoadNewPatch() {
        if (initialized && listener != null) {
            listener.onLoad(0, CODE_NO_PATCH, "no patch for version " + appVersion, 0);
        }
    }
}
