package com.mob.secverify.pure.core.ope;

import com.mob.secverify.pure.exception.VerifyException;

/** Stand-in for Mob SecVerify's operator layer (one-tap operator sign-in; not served): an operator call's result. */
public interface InternalCallback<T> {
    void onSuccess(T result);

    void onFailure(VerifyException e);
}
