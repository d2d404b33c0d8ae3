package com.mob.secverify;

import com.mob.secverify.exception.VerifyException;

/** Stand-in for Mob SecVerify (one-tap operator sign-in; not served): the result of a SecVerify call. */
public interface OperationCallback<T> {
    void onComplete(T result);

    void onFailure(VerifyException e);
}
