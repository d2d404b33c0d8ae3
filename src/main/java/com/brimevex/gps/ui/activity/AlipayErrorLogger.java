package com.brimevex.gps.ui.activity;

import com.app.main.api.error.ErrorHandler;

import k.c.a.e.c;

public final class AlipayErrorLogger<T> implements c<Throwable> {

    public static final AlipayErrorLogger instance = new AlipayErrorLogger();

    @Override
    public final void accept(Throwable it) {
        ErrorHandler errorHandler = ErrorHandler.instance;
        errorHandler.handle(it);
    }
}
