/*
 * Checks a firmware source and hands a single listener either a usable path or an error code.
 * Input that starts with "http" goes to the downloader. When the download completes, the
 * downloaded path is reported; download failures map to codes 22 or 21. Any other input is checked
 * as a local file. Calling release drops the listener and frees the downloader.
 */
package com.garmetor.wristband.dfu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.garmetor.wristband.dfu.file.SimpleFileDownloader;

import java.io.File;

class FirmwareFileChecker implements IDfuFileChecker {

    private SimpleFileDownloader downloader;
    private IDfuFileChecker.Listener listener;

    /**
     * Download progress and cancellation are ignored, so only completion and errors reach the
     * listener.
     */
    private SimpleFileDownloader.Listener downloadListener = new SimpleFileDownloader.Listener() {
        @Override
        public void onCompleted(@NonNull String filePath) {
            reportPrepared(filePath);
        }

        @Override
        public void onProgress(int percent) {
        }

        @Override
        public void onError(int errorCode) {
            // Downloader code 1006 becomes 22, and every other downloader error becomes 21.
            if (errorCode == 1006) {
                reportError(22);
            } else {
                reportError(21);
            }
        }

        @Override
        public void onCanceled() {
        }
    };

    public FirmwareFileChecker(Context context) {
        downloader = new SimpleFileDownloader(context);
        downloader.setListener(downloadListener);
    }

    /**
     * The result is silently dropped when no listener is set, for example after release.
     */
    private void reportError(int error) {
        if (listener != null) {
            listener.onError(error);
        }
    }

    /**
     * Checks run in order: existence (18), then readability (19), then name suffix (20). For
     * example, "/sdcard/fw.hex" that exists and is readable still fails with 20.
     */
    private void checkFile(String path) {
        File file = null;
        // If constructing the File throws, file stays null and the input is reported as missing
        // (18).
        try {
            file = new File(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (file != null && file.exists()) {
            if (!file.canRead()) {
                reportError(19);
            } else {
                // Only .bin and .zip firmware files are accepted
                boolean ok = file.getName().endsWith(".bin") || file.getName().endsWith(".zip");
                if (ok) {
                    reportPrepared(path);
                } else {
                    reportError(20);
                }
            }
        } else {
            reportError(18);
        }
    }

    private void reportPrepared(String path) {
        if (listener != null) {
            listener.onPrepared(path);
        }
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void prepare(String url) {
        // Null or empty input is rejected with 17 before any download or file check.
        if (TextUtils.isEmpty(url)) {
            reportError(17);
        } else {
            if (url.startsWith("http") || url.startsWith("http")) {
                downloader.start(url);
            } else {
                checkFile(url);
            }
        }
    }

    @Override
    public void release() {
        // With the listener cleared first, any callback the downloader still delivers is dropped
        // by the null checks in the report helpers.
        listener = null;
        downloader.release();
    }
}
