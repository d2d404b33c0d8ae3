package com.mob.secverify.core;

import com.mob.secverify.SecVerify;
import com.mob.secverify.exception.VerifyException;

/** Stand-in for Mob SecVerify's core (one-tap operator sign-in; not served): no token is ever issued. */
public class TokenFetcher {
    public void fetchToken(boolean refresh, InternalCallback<String> callback) {
        callback.onFailure(new VerifyException(SecVerify.NO_SERVICE, "no sign-in token"));
    }
}
