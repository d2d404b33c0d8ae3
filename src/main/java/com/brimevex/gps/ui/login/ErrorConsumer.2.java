package com.brimevex.gps.ui.login;

import app.core.client.api.error.ErrorHandler;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Passes each error to ErrorHandler, leaving its second argument at the default.
 */
public final class ErrorConsumer<T> implements Consumer<Throwable> {
    public static final ErrorConsumer INSTANCE = new ErrorConsumer<>();

    @Override
    public final void accept(Throwable it) {
        ErrorHandler.handle$default(ErrorHandler.INSTANCE, it, null, 2, null);
    }
}
