package com.mob.secverify;

import android.os.Handler;
import android.os.Looper;

import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.exception.VerifyException;

/**
 * Stand-in for Mob SecVerify (one-tap operator sign-in, a sign-in service; not served): there is no operator
 * service here, so pre-verification and verification both fail, on the main thread, and the app shows its
 * phone-number form. No sign-in page is ever shown.
 */
public final class SecVerify {
    public static final int NO_SERVICE = -1;

    /**
     * The time limit is ignored, unlike SecVerify, which applies it to pre-verification and
     * verification.
     */
    public static void setTimeOut(int millis) {
    }

    public static void preVerify(OperationCallback<?> callback) {
        fail(callback);
    }

    public static void verify(VerifyCallback callback) {
        fail(callback);
    }

    private static void fail(OperationCallback<?> callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onFailure(new VerifyException(NO_SERVICE, "one-tap sign-in is not available")));
    }

    public static void setUiSettings(UiSettings settings) {
    }

    public static void setLandUiSettings(UiSettings settings) {
    }

    public static void finishOAuthPage() {
    }
}
