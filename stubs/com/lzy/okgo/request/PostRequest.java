/*
 * Stand-in for OkGo's PostRequest (com.lzy.okgo.request): a form post, or with upFile the file
 * as the body and the parameters in the query.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Posts the non-null parameters as a form, or, after upFile, the file as body with the parameters
 * in the query.
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private File file;
    private MediaType mediaType;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upFile(File file, MediaType mediaType) {
        this.file = file;
        this.mediaType = mediaType;
        return this;
    }

    @Override
    protected okhttp3.Request.Builder newBuilder() {
        if (file != null) {
            return new okhttp3.Request.Builder().url(urlWithParams())
                    .post(RequestBody.create(mediaType, file));
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() != null) {
                form.add(param.getKey(), param.getValue());
            }
        }
        return new okhttp3.Request.Builder().url(url).post(form.build());
    }
}
