/*
 * Receives the operator implementation's verify result for one PureVerifier.verify call and turns
 * it into either a token request or a posted failure. It keeps the verifier and the app callback
 * so TokenCallback can finish the call later, and reports a verify stat on each path.
 */
package com.mob.secverify.pure.core;

import com.mob.secverify.core.StatReporter;
import com.mob.secverify.pure.OperationCallback;
import com.mob.secverify.pure.entity.VerifyResult;
import com.mob.secverify.pure.exception.VerifyErr;
import com.mob.secverify.pure.util.OperatorUtil;

public class VerifyCallback2 implements com.mob.secverify.pure.core.ope.InternalCallback<VerifyResult> {
	public final PureVerifier outer;
	public final OperationCallback callback;

	public VerifyCallback2(PureVerifier outer, OperationCallback callback) {
		this.outer = outer;
		this.callback = callback;
	}

	//运营商校验成功后获取token
	@Override
	public void onSuccess(VerifyResult verifyResult) {
		if (null != verifyResult) {
			// The success stat is reported right after fetchToken returns, so it counts operator
			// verification even if the token fetch later fails.
			PureVerifier.tokenFetcher(outer).fetchToken(false, new TokenCallback(this, verifyResult));
			StatReporter statReporter = StatReporter.getInstance();
			boolean fail = false;
			String code = null;
			String msg = null;
			statReporter.report("verify", fail, code, msg);
		} else {
			// A null result is treated as a failure and no token is requested.
			com.mob.secverify.pure.exception.VerifyException throwable =
					new com.mob.secverify.pure.exception.VerifyException(VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_TOKEN_ERR);
			PureVerifier.doFailOnUiThread(outer, callback, throwable);
			StatReporter statReporter = StatReporter.getInstance();
			boolean fail = true;
			String code = OperatorUtil.getErrorCode(throwable);
			String msg = OperatorUtil.getErrorMessage(throwable);
			statReporter.report("verify", fail, code, msg);
		}
	}

	@Override
	public void onFailure(com.mob.secverify.pure.exception.VerifyException e) {
		PureVerifier.doFailOnUiThread(outer, callback, e);
		StatReporter statReporter = StatReporter.getInstance();
		boolean fail = true;
		String code = OperatorUtil.getErrorCode(e);
		String msg = OperatorUtil.getErrorMessage(e);
		statReporter.report("verify", fail, code, msg);
	}
}
