package com.mob.secverify.pure.core.ope.cu;

import com.mob.secverify.pure.core.ope.OperatorImpl;

import java.util.HashMap;

/** Stand-in for Mob SecVerify's China Unicom operator (one-tap operator sign-in; not served): never answers. */
public class CuccOperatorImpl extends OperatorImpl {
    public CuccOperatorImpl(HashMap<String, Object> config) {
        super(config);
    }
}
