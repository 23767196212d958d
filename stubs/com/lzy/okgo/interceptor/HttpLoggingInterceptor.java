/*
 * Stand-in for OkGo's HttpLoggingInterceptor (com.lzy.okgo.interceptor): logs each request and
 * answer (line, headers, text bodies) to java.util.logging under the given tag.
 */
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs request and answer lines, headers, and text, JSON or form bodies (answers up to 1 MiB) at
 * colorLevel; Level offers only NONE and BODY, where OkGo also has BASIC and HEADERS.
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level { NONE, BODY }

    private final Logger logger;
    private Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == Level.NONE) {
            return chain.proceed(request);
        }
        StringBuilder out = new StringBuilder("--> ").append(request.method()).append(' ')
                .append(request.url()).append('\n').append(request.headers());
        RequestBody body = request.body();
        if (body != null && isText(body.contentType())) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            out.append(buffer.readUtf8());
        }
        logger.log(colorLevel, out.toString());
        Response response = chain.proceed(request);
        out = new StringBuilder("<-- ").append(response.code()).append(' ').append(request.url())
                .append('\n').append(response.headers());
        if (response.body() != null && isText(response.body().contentType())) {
            out.append(response.peekBody(1 << 20).string());
        }
        logger.log(colorLevel, out.toString());
        return response;
    }

    private static boolean isText(MediaType type) {
        return type != null && ("text".equals(type.type()) || type.subtype().contains("json")
                || type.subtype().contains("form"));
    }
}
