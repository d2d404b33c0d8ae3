/*
 * Shared error consumer for the reset-password request in FindPwdFragment; it checks that each
 * Throwable is non-null and passes it to ErrorHandler.handle.
 */
package com.brimevex.gps.ui.login;

import com.brimevex.gps.api.util.ErrorHandler;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class PasswordErrorHandler implements Consumer<Throwable> {

   public static final PasswordErrorHandler INSTANCE = new PasswordErrorHandler();


   @Override
   public final void accept(Throwable it) {
      Intrinsics.checkExpressionValueIsNotNull(it, "it");
      ErrorHandler.handle(it);
   }
}
