/*
 * Shared RxJava error callback: one instance passes every Throwable it receives to
 * ErrorHandler.handle, so subscribers can supply INSTANCE as their error consumer.
 */
package com.brimevex.gps.ui.login;

import com.brimevex.gps.api.util.ErrorHandler;

import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorConsumer<T> implements Consumer<Throwable> {

   public static final ErrorConsumer INSTANCE;

   @Override
   public final void accept(Throwable it) {
      ErrorHandler.handle(it);
   }

   static {
      ErrorConsumer instance = new ErrorConsumer();
      INSTANCE = instance;
   }
}
