package com.lzy.okgo.model;

/** Replacement for OkGo (not served): a finished request; its body is the saved file, null after an error. */
public class Response<T> {
    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
