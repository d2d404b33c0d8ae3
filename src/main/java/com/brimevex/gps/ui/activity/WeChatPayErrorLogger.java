/*
 * Error consumer for the WeChat chain that first creates an order from a goods id; every Throwable
 * goes to ErrorHandler.handle.
 */
package com.brimevex.gps.ui.activity;

import com.brimevex.gps.api.util.ErrorHandler;

import io.reactivex.rxjava3.functions.Consumer;

public final class WeChatPayErrorLogger<T> implements Consumer<Throwable> {

    public static final WeChatPayErrorLogger instance = new WeChatPayErrorLogger();

    @Override
    public final void accept(Throwable it) {
        ErrorHandler.handle(it);
    }
}
