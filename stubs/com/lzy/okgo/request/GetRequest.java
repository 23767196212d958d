/*
 * Stand-in for OkGo's GetRequest (com.lzy.okgo.request): a GET with the parameters in the query.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder newBuilder() {
        return new okhttp3.Request.Builder().url(urlWithParams()).get();
    }
}
