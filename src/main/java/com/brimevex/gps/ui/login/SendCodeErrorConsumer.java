package com.brimevex.gps.ui.login;

import app.base.main.api.error.ErrorHandler;

import io.reactivex.rxjava3.functions.Consumer;

public final class SendCodeErrorConsumer<T>   implements Consumer<Throwable> {
    public static final SendCodeErrorConsumer INSTANCE = new SendCodeErrorConsumer();

    @Override
    public final  void accept(Throwable throwable) {
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        ErrorHandler.handleError$default(errorHandler, throwable, null, 2, null);
    }

}
