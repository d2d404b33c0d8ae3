package com.brimevex.gps.ui.activity;

import com.tracker.gps.api.error.ErrorHandler;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Sends every stream error to ErrorHandler, so callers need no error handling of their own.
 */
public final class ErrorConsumer<T> implements Consumer<Throwable> {
   public static final ErrorConsumer INSTANCE;

   @Override
   public final void accept(Throwable it) {
      ErrorHandler handler = ErrorHandler.INSTANCE;
      // The $default overload leaves the handler's optional argument at its default.
      ErrorHandler.handleError$default(handler, it, null, 2, null);
   }

   static {
      ErrorConsumer instance = new ErrorConsumer<>();
      INSTANCE = instance;
   }
}
