package com.alipay.b.a.a.e;

import org.json.JSONException;

/**
 * Runs one upload of the log folder of b on its own thread.
 */
final class c implements Runnable {
    private final b a;

    c(b uploader) {
        a = uploader;
    }

    @Override
    public final void run() {
        try {
            a.a();
        } catch (JSONException ignored) {
            // the folder is tried again on the next run
        }
    }
}
