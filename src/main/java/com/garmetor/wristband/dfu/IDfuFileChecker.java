package com.garmetor.wristband.dfu;

/**
 * Makes a firmware file ready: a local path is checked, a URL is downloaded.
 */
public interface IDfuFileChecker {
    void setListener(Listener listener);

    void prepare(String pathOrUrl);

    void release();

    interface Listener {
        void onPrepared(String path);

        /**
         * 17 empty, 18 missing, 19 unreadable, 20 not .bin or .zip, 21 download failed, 22 the
         * server refused the download.
         */
        void onError(int errorCode);
    }
}
