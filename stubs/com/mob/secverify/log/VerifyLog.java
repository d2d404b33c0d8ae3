/*
 * A pattern is never filled in: d("a %s", 1) logs "a %s [1]" under tag SecVerify, and prepare does
 * nothing.
 */
package com.mob.secverify.log;

import android.util.Log;

import java.util.Arrays;

/** Stand-in for Mob SecVerify's log (not served): writes to android.util.Log, arguments after the pattern. */
public final class VerifyLog {
    private static final VerifyLog INSTANCE = new VerifyLog();
    private static final String TAG = "SecVerify";

    public static void prepare() {
    }

    public static VerifyLog getInstance() {
        return INSTANCE;
    }

    private static String text(String pattern, Object[] args) {
        return pattern + " " + Arrays.toString(args);
    }

    public void d(String pattern, Object... args) {
        Log.d(TAG, text(pattern, args));
    }

    public void d(Throwable t, String pattern, Object... args) {
        Log.d(TAG, text(pattern, args), t);
    }

    public void i(String pattern, Object... args) {
        Log.i(TAG, text(pattern, args));
    }

    public void i(Throwable t, String pattern, Object... args) {
        Log.i(TAG, text(pattern, args), t);
    }

    public void w(Throwable t, String pattern, Object... args) {
        Log.w(TAG, text(pattern, args), t);
    }
}
