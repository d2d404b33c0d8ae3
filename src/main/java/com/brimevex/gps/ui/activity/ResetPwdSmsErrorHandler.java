/*
 * Forwards any error from the SMS code request to the shared ErrorHandler; its one static INSTANCE
 * serves as that subscribe error callback.
 */
package com.brimevex.gps.ui.activity;

import com.brimevex.gps.api.util.ErrorHandler;

import io.reactivex.rxjava3.functions.Consumer;

public final class ResetPwdSmsErrorHandler<T> implements Consumer<Throwable> {
   public static final ResetPwdSmsErrorHandler INSTANCE;

   @Override
   public final void accept(Throwable it) {
      ErrorHandler.handle(it);
   }

   static {
      ResetPwdSmsErrorHandler instance = new ResetPwdSmsErrorHandler();
      INSTANCE = instance;
   }
}
