package com.mob;

/**
 * Stand-in for MobSDK (a sign-in/SMS vendor's base SDK; not served): the privacy-grant result is kept here
 * instead of being sent to the vendor; the vendor's own checks answer "not forbidden".
 */
public final class MobSDK {
    /** What the user answered to the privacy policy (read by SecVerify's PolicyChecker). */
    public static volatile boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) {
            callback.onComplete(null);
        }
    }

    public static boolean isForb() {
        return false;
    }

    public static boolean isMob() {
        return true;
    }
}
