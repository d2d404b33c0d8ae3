package com.mob.secverify.pure.core.ope.ct;

import com.mob.secverify.pure.core.ope.OperatorImpl;

import java.util.HashMap;

/** Stand-in for Mob SecVerify's China Telecom operator (one-tap operator sign-in; not served): never answers. */
public class CtccOperatorImpl extends OperatorImpl {
    public CtccOperatorImpl(HashMap<String, Object> config) {
        super(config);
    }
}
