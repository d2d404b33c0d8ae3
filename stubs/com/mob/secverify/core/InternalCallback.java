package com.mob.secverify.core;

import com.mob.secverify.exception.VerifyException;

/** Stand-in for Mob SecVerify's core (one-tap operator sign-in; not served): the result of a core call. */
public interface InternalCallback<T> {
    void onSuccess(T result);

    void onFailure(VerifyException e);
}
