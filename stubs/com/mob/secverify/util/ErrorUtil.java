package com.mob.secverify.util;

import com.mob.secverify.exception.VerifyException;

/** Stand-in for Mob SecVerify (not served): a failure's code and message as text. */
public final class ErrorUtil {
    public static String getErrorCode(VerifyException e) {
        return String.valueOf(e.code);
    }

    public static String getErrorMessage(VerifyException e) {
        return e.getMessage();
    }
}
