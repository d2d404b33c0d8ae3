/*
 * Passes each Throwable it receives to ErrorHandler.handle. CooperationActivity uses the single
 * INSTANCE, built in the static initializer, as its RxJava error callback.
 */
package com.brimevex.gps.ui.activity;

import com.brimevex.gps.api.util.ErrorHandler;

import io.reactivex.rxjava3.functions.Consumer;

public final class CooperationErrorConsumer<T> implements Consumer<Throwable> {
   public static final CooperationErrorConsumer INSTANCE;

   @Override
   public final void accept(Throwable it) {
      ErrorHandler.handle(it);
   }

   static {
      CooperationErrorConsumer instance = new CooperationErrorConsumer<>();
      INSTANCE = instance;
   }
}
