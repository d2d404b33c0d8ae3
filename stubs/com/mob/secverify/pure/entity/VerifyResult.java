package com.mob.secverify.pure.entity;

/** Stand-in for Mob SecVerify's "pure" layer (not served): a verification's result and its token. */
public class VerifyResult {
    public String token;

    public void setToken(String token) {
        this.token = token;
    }
}
