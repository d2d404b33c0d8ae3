package com.mob.secverify.pure.core.ope.cm;

import com.mob.secverify.pure.core.ope.OperatorImpl;

import java.util.HashMap;

/** Stand-in for Mob SecVerify's China Mobile operator (one-tap operator sign-in; not served): never answers. */
public class CmccOperatorImpl extends OperatorImpl {
    public CmccOperatorImpl(HashMap<String, Object> config) {
        super(config);
    }
}
