package com.brimevex.gps.ui.login;

import app.base.main.api.error.ErrorHandler;

import io.reactivex.rxjava3.functions.Consumer;

public final class VerifyCodeErrorConsumer<T>  implements Consumer<Throwable> {
    public static final VerifyCodeErrorConsumer INSTANCE = new VerifyCodeErrorConsumer();

    @Override
    public final  void accept(Throwable throwable) {
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        ErrorHandler.handleError$default(errorHandler, throwable, null, 2, null);
    }

}
