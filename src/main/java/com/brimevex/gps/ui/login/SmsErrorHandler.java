package com.brimevex.gps.ui.login;

import core.app.module.api.error.ErrorHandler;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class SmsErrorHandler implements Consumer<Throwable> {

   public static final SmsErrorHandler INSTANCE = new SmsErrorHandler();


   @Override
   public final void accept(Throwable it) {
      ErrorHandler errorHandler = ErrorHandler.INSTANCE;
      Intrinsics.checkExpressionValueIsNotNull(it, "it");
      ErrorHandler.handle$default(errorHandler, it, null, 2, null);
   }
}
