package com.mob.secverify.core;

import com.mob.secverify.SecVerify;
import com.mob.secverify.exception.VerifyException;

import java.util.HashMap;

/** Stand-in for Mob SecVerify's core (one-tap operator sign-in; not served): there is no operator service, so it fails. */
public final class SecVerifyCore {
    private static final SecVerifyCore INSTANCE = new SecVerifyCore();

    public static SecVerifyCore getInstance() {
        return INSTANCE;
    }

    public void init(InternalCallback<HashMap<String, HashMap<String, Object>>> callback) {
        fetchOperatorConfig(callback);
    }

    public void fetchOperatorConfig(InternalCallback<HashMap<String, HashMap<String, Object>>> callback) {
        callback.onFailure(new VerifyException(SecVerify.NO_SERVICE, "no operator configuration"));
    }
}
