package com.mob.secverify.datatype;

/** Stand-in for Mob SecVerify (one-tap operator sign-in; not served): a sign-in's tokens; none is ever made. */
public class VerifyResult {
    private String token, opToken, operator;

    public String getToken() {
        return token;
    }

    public String getOpToken() {
        return opToken;
    }

    public String getOperator() {
        return operator;
    }
}
