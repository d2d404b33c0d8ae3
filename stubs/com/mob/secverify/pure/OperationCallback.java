package com.mob.secverify.pure;

import com.mob.secverify.pure.exception.VerifyException;

/** Stand-in for Mob SecVerify's "pure" layer (one-tap operator sign-in; not served): the result of a call. */
public interface OperationCallback<T> {
    void onComplete(T result);

    void onFailure(VerifyException e);
}
