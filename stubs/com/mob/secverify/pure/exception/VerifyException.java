package com.mob.secverify.pure.exception;

/** Stand-in for Mob SecVerify's "pure" layer (not served): a failed call; its message is the VerifyErr's name. */
public class VerifyException extends Exception {
    public VerifyException(Throwable cause) {
        super(cause);
    }

    public VerifyException(VerifyErr err) {
        super(err.name());
    }

    public VerifyException(VerifyErr err, Throwable cause) {
        super(err.name(), cause);
    }
}
