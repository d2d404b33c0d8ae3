package com.brimevex.gps.ui.activity;

import com.tracker.gps.api.error.ErrorHandler;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Forwards errors from loading the cooperation info to ErrorHandler.
 */
public final class CooperationErrorConsumer<T> implements Consumer<Throwable> {
   public static final CooperationErrorConsumer INSTANCE;

   @Override
   public final void accept(Throwable it) {
      ErrorHandler handler = ErrorHandler.INSTANCE;
      // The $default overload is used so the handler's optional argument keeps its default.
      ErrorHandler.handleError$default(handler, it, null, 2, null);
   }

   static {
      CooperationErrorConsumer instance = new CooperationErrorConsumer<>();
      INSTANCE = instance;
   }
}
