/*
 * Stand-in for OkGo's request base (com.lzy.okgo.request.base): parameters, headers, tag and cache
 * mode, then one OkHttp call whose result reaches the callback on the main thread.
 */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;

/**
 * Builds an OkHttp call from the subclass's method and body, the tag, and the shared headers
 * overlaid by this request's own. Failed connections are retried up to the client's retry count.
 * Unless the call was cancelled, the result reaches onSuccess or onError on the main thread.
 * Unlike OkGo, the REQUEST_FAILED_READ_CACHE answers live in memory only, and a cached answer
 * comes through onSuccess, with no onStart, onFinish or onCacheSuccess.
 */
public abstract class Request<T, R extends Request<T, R>> {
    /** Answers kept for REQUEST_FAILED_READ_CACHE, by method, address and parameters. */
    private static final Map<String, Cached> CACHE = new ConcurrentHashMap<>();

    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    private final HttpHeaders headers = new HttpHeaders();
    private Object tag;
    private CacheMode cacheMode = OkGo.getInstance().getCacheMode();

    protected Request(String url) {
        this.url = url;
    }

    public R params(Map<String, String> map) {
        params.putAll(map);
        return self();
    }

    public R params(String key, String value) {
        params.put(key, value);
        return self();
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public R headers(String name, String value) {
        headers.put(name, value);
        return self();
    }

    public R headers(HttpHeaders more) {
        headers.putAll(more);
        return self();
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R cacheMode(CacheMode mode) {
        cacheMode = mode;
        return self();
    }

    /** The method, address and body of the call. */
    protected abstract okhttp3.Request.Builder newBuilder();

    /** The address with the parameters in its query. */
    protected HttpUrl urlWithParams() {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() != null) {
                builder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        return builder.build();
    }

    public void execute(AbsCallback<T> callback) {
        OkGo okGo = OkGo.getInstance();
        HttpHeaders all = new HttpHeaders();
        all.putAll(okGo.getCommonHeaders());
        all.putAll(headers);
        okhttp3.Request.Builder builder = newBuilder().tag(tag);
        for (Map.Entry<String, String> header : all.entrySet()) {
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        okhttp3.Request request = builder.build();
        String cacheKey = cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE
                ? request.method() + ' ' + request.url() + ' ' + params : null;
        okGo.getOkHttpClient().newCall(request)
                .enqueue(new Delivery(callback, cacheKey, okGo.getRetryCount()));
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    private static final class Cached {
        final Object body;
        final long time = System.currentTimeMillis();

        Cached(Object body) {
            this.body = body;
        }
    }

    /** Hears OkHttp's result, retries failed connections, and posts to the main thread. */
    private final class Delivery implements Callback {
        private final AbsCallback<T> callback;
        private final String cacheKey;
        private int retries;

        Delivery(AbsCallback<T> callback, String cacheKey, int retries) {
            this.callback = callback;
            this.cacheKey = cacheKey;
            this.retries = retries;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (call.isCanceled()) {
                return;
            }
            if (retries-- > 0) {
                call.clone().enqueue(this);
                return;
            }
            fail(call, e);
        }

        @Override
        public void onResponse(Call call, okhttp3.Response response) {
            try {
                if (!response.isSuccessful()) {
                    fail(call, new IOException("HTTP " + response.code() + " " + call.request().url()));
                    return;
                }
                T body = callback.convertResponse(response);
                if (cacheKey != null) {
                    CACHE.put(cacheKey, new Cached(body));
                }
                deliver(call, new Response<>(body, null));
            } catch (Throwable t) {
                fail(call, t);
            } finally {
                response.close();
            }
        }

        @SuppressWarnings("unchecked")
        private void fail(Call call, Throwable error) {
            Cached cached = cacheKey == null ? null : CACHE.get(cacheKey);
            long cacheTime = OkGo.getInstance().getCacheTime();
            if (cached != null && (cacheTime < 0 || System.currentTimeMillis() - cached.time <= cacheTime)) {
                deliver(call, new Response<>((T) cached.body, null));
            } else {
                deliver(call, new Response<T>(null, error));
            }
        }

        private void deliver(final Call call, final Response<T> result) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (call.isCanceled()) {
                        return;
                    }
                    if (result.getException() == null) {
                        callback.onSuccess(result);
                    } else {
                        callback.onError(result);
                    }
                }
            });
        }
    }
}
