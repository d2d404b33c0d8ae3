/*
 * Error consumer for the Alipay chain that pays an existing order; it forwards every Throwable
 * unchanged to ErrorHandler.handle.
 */
package com.brimevex.gps.ui.activity;

import com.brimevex.gps.api.util.ErrorHandler;

import io.reactivex.rxjava3.functions.Consumer;

public final class AlipayPrepayErrorLogger<T> implements Consumer<Throwable> {

    public static final AlipayPrepayErrorLogger instance = new AlipayPrepayErrorLogger();

    @Override
    public final void accept(Throwable it) {
        ErrorHandler.handle(it);
    }
}
