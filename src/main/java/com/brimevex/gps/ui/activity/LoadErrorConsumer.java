package com.brimevex.gps.ui.activity;

import com.tracker.gps.api.error.ErrorHandler;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Routes list-loading errors to ErrorHandler instead of letting the stream fail unhandled.
 */
public final class LoadErrorConsumer<T> implements Consumer<Throwable> {
   public static final LoadErrorConsumer INSTANCE;

   @Override
   public final void accept(Throwable it) {
      ErrorHandler handler = ErrorHandler.INSTANCE;
      // The $default overload keeps the handler's optional argument at its default.
      ErrorHandler.handleError$default(handler, it, null, 2, null);
   }

   static {
      LoadErrorConsumer instance = new LoadErrorConsumer<>();
      INSTANCE = instance;
   }
}
