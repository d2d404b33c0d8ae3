package com.brimevex.gps.ui.activity;

import app.platform.client.api.error.ErrorHandler;

import k.c.a.e.c;

/**
 * Shared stateless error callback for sendSms. Every failure is forwarded to the app-wide
 * ErrorHandler.
 */
public final class ResetPwdSmsErrorHandler<T> implements c<Throwable> {
   public static final ResetPwdSmsErrorHandler INSTANCE;

   @Override
   public final void accept(Throwable it) {
      ErrorHandler handler = ErrorHandler.INSTANCE;
      // second argument left to the handler's default
      ErrorHandler.handle$default(handler, it, null, 2, null);
   }

   static {
      ResetPwdSmsErrorHandler instance = new ResetPwdSmsErrorHandler();
      INSTANCE = instance;
   }
}
