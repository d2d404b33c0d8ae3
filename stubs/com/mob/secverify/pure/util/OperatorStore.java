package com.mob.secverify.pure.util;

/** Stand-in for Mob SecVerify's "pure" layer (not served): remembers the operator last detected. */
public final class OperatorStore {
    private static final OperatorStore INSTANCE = new OperatorStore();
    public volatile String operator;

    public static OperatorStore getInstance() {
        return INSTANCE;
    }

    public void saveOperator(String operator) {
        this.operator = operator;
    }
}
