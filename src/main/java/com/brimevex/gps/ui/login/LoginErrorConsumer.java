/*
 * Forwards any error from the repository login run after SDK verification to ErrorHandler.handle,
 * through one shared INSTANCE used as the subscribe error callback.
 */
package com.brimevex.gps.ui.login;

import com.brimevex.gps.api.util.ErrorHandler;

import io.reactivex.rxjava3.functions.Consumer;

public final  class LoginErrorConsumer<T>  implements Consumer<Throwable> {
    public static final LoginErrorConsumer INSTANCE = new LoginErrorConsumer();

    @Override
    public final  void accept(Throwable throwable) {
        ErrorHandler.handle(throwable);
    }

}
