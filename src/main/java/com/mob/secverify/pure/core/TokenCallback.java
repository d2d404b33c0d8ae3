/*
 * Finishes one verify call once TokenFetcher answers: the token is set on the operator's
 * VerifyResult, which is then posted to the app callback, while a core VerifyException is wrapped
 * in the pure-layer type and posted as onFailure. No stat is reported on either path.
 */
package com.mob.secverify.pure.core;

import com.mob.secverify.core.InternalCallback;
import com.mob.secverify.exception.VerifyException;
import com.mob.secverify.pure.entity.VerifyResult;

public class TokenCallback implements InternalCallback<String> {
	public final VerifyCallback2 verifyCallback2;
	public final VerifyResult verifyResult;

	public TokenCallback(VerifyCallback2 verifyCallback2, VerifyResult verifyResult) {
		this.verifyCallback2 = verifyCallback2;
		this.verifyResult = verifyResult;
	}

	//回调token
	@Override
	public void onSuccess(String token) {
		verifyResult.setToken(token);
		PureVerifier.doCompleteOnUiThread(verifyCallback2.outer, verifyCallback2.callback, verifyResult);
	}

	@Override
	public void onFailure(VerifyException t) {
		PureVerifier.doFailOnUiThread(verifyCallback2.outer, verifyCallback2.callback, new com.mob.secverify.pure.exception.VerifyException(t));
	}
}
