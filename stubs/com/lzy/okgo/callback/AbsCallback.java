/*
 * Stand-in for OkGo's callback base (com.lzy.okgo.callback): converts an answer's body and hears
 * the result on the main thread.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> {

    /** Runs on OkHttp's thread; a throw makes the request fail. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }
}
