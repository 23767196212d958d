/*
 * Stand-in for OkGo (com.lzy.okgo), the HTTP library the app calls: builds requests and runs them
 * through the OkHttp client the app hands it, with callbacks on the main thread.
 */
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public final class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private Application context;
    private OkHttpClient okHttpClient;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1;
    private int retryCount;
    private final HttpHeaders commonHeaders = new HttpHeaders();

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    /** The mode a request takes when it sets none. */
    public OkGo setCacheMode(CacheMode mode) {
        cacheMode = mode;
        return this;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    /** How long a cached answer stays good, in ms; -1 is for ever. */
    public OkGo setCacheTime(long millis) {
        cacheTime = millis;
        return this;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    /** How many times a request that fails to connect is sent again. */
    public OkGo setRetryCount(int count) {
        retryCount = count;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /** Headers sent with every request; a request's own header of the same name wins. */
    public OkGo addCommonHeaders(HttpHeaders headers) {
        commonHeaders.putAll(headers);
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    /** Cancels the queued and running requests with this tag; their callbacks are not called. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        OkHttpClient client = getOkHttpClient();
        List<Call> calls = new ArrayList<>(client.dispatcher().queuedCalls());
        calls.addAll(client.dispatcher().runningCalls());
        for (Call call : calls) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
