package com.brimevex.gps.ui.activity;

import com.app.main.api.error.ErrorHandler;

import k.c.a.e.c;

public final class AlipayPrepayErrorLogger<T> implements c<Throwable> {

    public static final AlipayPrepayErrorLogger instance = new AlipayPrepayErrorLogger();

    @Override
    public final void accept(Throwable it) {
        ErrorHandler errorHandler = ErrorHandler.instance;
        errorHandler.handle(it);
    }
}
