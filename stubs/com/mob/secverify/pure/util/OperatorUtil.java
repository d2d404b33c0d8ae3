package com.mob.secverify.pure.util;

import com.mob.secverify.pure.exception.VerifyException;

/**
 * Stand-in for Mob SecVerify's "pure" layer (one-tap operator sign-in; not served): no operator SIM is offered
 * to the sign-in service here (type -1), so it fails at once.
 */
public final class OperatorUtil {
    public static int getOperatorType() {
        return -1;
    }

    public static int[] getSimStates() {
        return new int[3];
    }

    public static String getErrorCode(VerifyException e) {
        return e.getMessage();
    }

    public static String getErrorMessage(VerifyException e) {
        return String.valueOf(e.getCause());
    }
}
