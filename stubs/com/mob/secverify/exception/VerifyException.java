package com.mob.secverify.exception;

/** Stand-in for Mob SecVerify (one-tap operator sign-in; not served): a failed SecVerify call and its code. */
public class VerifyException extends Exception {
    public final int code;

    public VerifyException(int code, String message) {
        super(message);
        this.code = code;
    }
}
