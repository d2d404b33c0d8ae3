package com.brimevex.gps.ui.login;

import core.app.module.api.error.ErrorHandler;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class PasswordErrorHandler implements Consumer<Throwable> {

   public static final PasswordErrorHandler INSTANCE = new PasswordErrorHandler();


   @Override
   public final void accept(Throwable it) {
      ErrorHandler errorHandler = ErrorHandler.INSTANCE;
      Intrinsics.checkExpressionValueIsNotNull(it, "it");
      ErrorHandler.handle$default(errorHandler, it, null, 2, null);
   }
}
