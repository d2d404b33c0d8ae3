package com.mob.secverify.core;

/** Stand-in for Mob SecVerify's core (one-tap operator sign-in; not served): usage statistics, sent nowhere. */
public final class StatReporter {
    private static final StatReporter INSTANCE = new StatReporter();

    public static StatReporter getInstance() {
        return INSTANCE;
    }

    public void report(String step, boolean failed, String code, String message) {
    }
}
