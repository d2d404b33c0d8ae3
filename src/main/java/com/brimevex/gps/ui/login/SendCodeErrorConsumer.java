/*
 * Hands any failure from sending a code through userApi to ErrorHandler.handle, through one shared
 * INSTANCE passed as the subscribe error callback in sendSmsCode.
 */
package com.brimevex.gps.ui.login;

import com.brimevex.gps.api.util.ErrorHandler;

import io.reactivex.rxjava3.functions.Consumer;

public final class SendCodeErrorConsumer<T>   implements Consumer<Throwable> {
    public static final SendCodeErrorConsumer INSTANCE = new SendCodeErrorConsumer();

    @Override
    public final  void accept(Throwable throwable) {
        ErrorHandler.handle(throwable);
    }

}
