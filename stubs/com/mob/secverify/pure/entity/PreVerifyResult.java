package com.mob.secverify.pure.entity;

/** Stand-in for Mob SecVerify's "pure" layer (not served): a pre-verification's result; it has no fields here. */
public class PreVerifyResult {
    public String toJson() {
        return "{}";
    }
}
