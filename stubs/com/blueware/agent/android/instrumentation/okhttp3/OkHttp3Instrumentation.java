/*
 * Stand-in for the OneAPM agent's OkHttp 3 instrumentation: a plain OkHttpClient.Builder.
 */
package com.blueware.agent.android.instrumentation.okhttp3;

import okhttp3.OkHttpClient;

public final class OkHttp3Instrumentation {
    private OkHttp3Instrumentation() {
    }

    public static OkHttpClient.Builder newBuilder() {
        return new OkHttpClient.Builder();
    }
}
