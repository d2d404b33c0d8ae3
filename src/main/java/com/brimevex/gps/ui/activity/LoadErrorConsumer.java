/*
 * Forwards each Throwable to ErrorHandler.handle. ChangePersonActivity passes the shared INSTANCE
 * as the error callback when loading its device list.
 */
package com.brimevex.gps.ui.activity;

import com.brimevex.gps.api.util.ErrorHandler;

import io.reactivex.rxjava3.functions.Consumer;

public final class LoadErrorConsumer<T> implements Consumer<Throwable> {
   public static final LoadErrorConsumer INSTANCE;

   @Override
   public final void accept(Throwable it) {
      ErrorHandler.handle(it);
   }

   static {
      LoadErrorConsumer instance = new LoadErrorConsumer<>();
      INSTANCE = instance;
   }
}
