/*
 * The config map is ignored; preVerify and verify fail on the calling thread with
 * C_UNSUPPORTED_OPERATOR.
 */
package com.mob.secverify.pure.core.ope;

import com.mob.secverify.pure.entity.PreVerifyResult;
import com.mob.secverify.pure.entity.VerifyResult;
import com.mob.secverify.pure.exception.VerifyErr;
import com.mob.secverify.pure.exception.VerifyException;

import java.util.HashMap;

/** Stand-in for Mob SecVerify's operator layer (one-tap operator sign-in; not served): no operator answers. */
public class OperatorImpl {
    public OperatorImpl(HashMap<String, Object> config) {
    }

    public void preVerify(InternalCallback<PreVerifyResult> callback) {
        callback.onFailure(new VerifyException(VerifyErr.C_UNSUPPORTED_OPERATOR));
    }

    public void verify(InternalCallback<VerifyResult> callback) {
        callback.onFailure(new VerifyException(VerifyErr.C_UNSUPPORTED_OPERATOR));
    }
}
