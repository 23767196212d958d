/*
 * Fetches a URL over HttpURLConnection on a new thread and streams it into a file in the app's
 * cache folder, named by the file name generator for that URL. download runs on that thread and
 * sends each outcome through report, which posts to the main looper, so the listener gets
 * progress, completion, cancel or an error in the order they happened. The canceled flag is shared
 * between the caller's thread and the download thread: start clears it and release sets it.
 */
package com.garmetor.wristband.dfu.file;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into the cache folder on a thread of its own; the listener is called on the
 * main thread.
 */
public class SimpleFileDownloader {
    /** The connection or the file failed. */
    public static final int ERROR_IO = 1001;
    /** The server answered with an error status. */
    public static final int ERROR_HTTP_STATUS = 1006;

    private final File folder;
    private final FileNameGenerator nameGenerator = new DefaultFileNameGenerator();
    /**
     * Bound to the main looper, so every Listener call runs on the UI thread, whatever thread
     * report is called from.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile Listener listener;
    /**
     * Written by start and release on the caller's thread and read by the download thread between
     * chunks; volatile makes the write visible there.
     */
    private volatile boolean canceled;

    public SimpleFileDownloader(Context context) {
        folder = context.getCacheDir();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start(final String url) {
        // Cleared before the thread starts so that a release from an earlier download does not
        // cancel this one.
        canceled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url);
            }
        }, "firmware download").start();
    }

    /**
     * Stops a download under way; it reports onCanceled.
     */
    public void release() {
        // Takes effect only when the loop checks the flag after its next read; a read that is
        // blocked on the network is not interrupted.
        canceled = true;
    }

    private void download(String url) {
        File file = new File(folder, nameGenerator.getFileName(url));
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200, including the other 2xx codes, is reported as an error.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                report(ERROR_HTTP_STATUS, null);
                return;
            }
            // This is -1 when the server sends no length, and then no progress is reported, only
            // completion.
            int total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int done = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (canceled) {
                        report(0, null);
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        // Integer percent of the bytes written so far: with a total of 20000, the
                        // first 8192-byte chunk gives 819200 / 20000 = 40.
                        report(-1, done * 100 / total);
                    }
                }
            } finally {
                // Also runs on cancel and on a read or write failure, so the streams are closed
                // before the connection is dropped; an IOException here becomes ERROR_IO.
                out.close();
                in.close();
            }
            report(-2, file.getAbsolutePath());
        } catch (IOException e) {
            report(ERROR_IO, null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * code: -2 completed (result the path), -1 progress (result the percent), 0 canceled, else
     * the error.
     */
    private void report(final int code, final Object result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Read when the message runs, not when it was posted, so a listener set or cleared
                // in between decides who receives the event; with none set, the event is dropped.
                Listener l = listener;
                if (l == null) {
                    return;
                }
                if (code == -2) {
                    l.onCompleted((String) result);
                } else if (code == -1) {
                    l.onProgress((Integer) result);
                } else if (code == 0) {
                    l.onCanceled();
                } else {
                    l.onError(code);
                }
            }
        });
    }

    public interface Listener {
        void onCompleted(@NonNull String filePath);

        void onProgress(int percent);

        void onError(int errorCode);

        void onCanceled();
    }
}
