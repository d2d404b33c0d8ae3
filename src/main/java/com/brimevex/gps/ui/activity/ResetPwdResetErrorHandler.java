package com.brimevex.gps.ui.activity;

import app.platform.client.api.error.ErrorHandler;

import k.c.a.e.c;

/**
 * Error callback for changePassword. It only forwards to ErrorHandler; finish() runs on the
 * success path alone.
 */
public final class ResetPwdResetErrorHandler<T> implements c<Throwable> {
   public static final ResetPwdResetErrorHandler INSTANCE;

   @Override
   public final void accept(Throwable it) {
      ErrorHandler handler = ErrorHandler.INSTANCE;
      // second argument left to the handler's default
      ErrorHandler.handle$default(handler, it, null, 2, null);
   }

   static {
      ResetPwdResetErrorHandler instance = new ResetPwdResetErrorHandler();
      INSTANCE = instance;
   }
}
