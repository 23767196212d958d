/*
 * Stand-in for OkGo's Response (com.lzy.okgo.model): the converted body of an answer, or what
 * went wrong.
 */
package com.lzy.okgo.model;

public final class Response<T> {
    private final T body;
    private final Throwable exception;

    public Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    /** The converted body; null when the request failed. */
    public T body() {
        return body;
    }

    /** Why the request failed; null on success. */
    public Throwable getException() {
        return exception;
    }

    @Override
    public String toString() {
        return exception == null ? String.valueOf(body) : exception.toString();
    }
}
