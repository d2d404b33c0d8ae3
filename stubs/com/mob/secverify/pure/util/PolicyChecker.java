package com.mob.secverify.pure.util;

import com.mob.MobSDK;

/** Stand-in for Mob SecVerify's "pure" layer (not served): 0 once the privacy policy is granted, else 1. */
public final class PolicyChecker {
    public static int getPolicyStatus() {
        return MobSDK.policyGranted ? 0 : 1;
    }
}
