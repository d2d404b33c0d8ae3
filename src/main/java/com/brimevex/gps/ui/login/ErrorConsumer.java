package com.brimevex.gps.ui.login;

import app.main.core.api.error.ErrorHandler;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * This class has no state, so a single shared instance serves every subscription.
 */
public final class ErrorConsumer<T> implements Consumer<Throwable> {

   public static final ErrorConsumer INSTANCE;

   @Override
   public final void accept(Throwable it) {
      ErrorHandler handler = ErrorHandler.INSTANCE;
      // Mask 2 makes the second parameter of handleError take its default value.
      ErrorHandler.handleError$default(handler, it, null, 2, null);
   }

   static {
      ErrorConsumer instance = new ErrorConsumer();
      INSTANCE = instance;
   }
}
