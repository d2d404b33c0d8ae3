package com.mob.secverify;

import com.mob.secverify.datatype.VerifyResult;

/** Stand-in for Mob SecVerify (one-tap operator sign-in; not served): the result of the sign-in page. */
public abstract class VerifyCallback implements OperationCallback<VerifyResult> {
    public abstract void onOtherLogin();

    public abstract void onUserCanceled();
}
