/*
 * Forwards each Throwable to ErrorHandler.handle. AddPersonActivity passes the shared INSTANCE as
 * the error callback of its add-device request.
 */
package com.brimevex.gps.ui.activity;

import com.brimevex.gps.api.util.ErrorHandler;

import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorConsumer<T> implements Consumer<Throwable> {
   public static final ErrorConsumer INSTANCE;

   @Override
   public final void accept(Throwable it) {
      ErrorHandler.handle(it);
   }

   static {
      ErrorConsumer instance = new ErrorConsumer<>();
      INSTANCE = instance;
   }
}
