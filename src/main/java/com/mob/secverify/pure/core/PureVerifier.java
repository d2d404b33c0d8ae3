/*
 * Drives one-tap phone verification: it checks policy flags, picks an operator implementation from
 * SIM state and a fetched operator config, then runs pre-verify or verify on it and posts the
 * result to the caller's OperationCallback. Every public entry follows the same chain:
 * checkPolicy, then prepareOpe (which calls createOpeImpl under a class-wide lock), then one call
 * on opeImpl. A failure at any step is posted through UIHandler and ends the chain.
 * VerifyCallback2 and TokenCallback finish verify through the static accessors, sharing
 * tokenFetcher and the posting helpers. The constructor starts this chain once through
 * autoPreVerify.
 */
package com.mob.secverify.pure.core;

import android.os.Handler;
import android.os.Message;

import com.mob.MobSDK;
import com.mob.commons.ForbThrowable;
import com.mob.commons.dialog.PolicyThrowable;
import com.mob.secverify.core.InternalCallback;
import com.mob.secverify.core.SecVerifyCore;
import com.mob.secverify.core.StatReporter;
import com.mob.secverify.core.TokenFetcher;
import com.mob.secverify.exception.VerifyException;
import com.mob.secverify.log.VerifyLog;
import com.mob.secverify.pure.OperationCallback;
import com.mob.secverify.pure.core.ope.OperatorImpl;
import com.mob.secverify.pure.core.ope.cm.CmccOperatorImpl;
import com.mob.secverify.pure.core.ope.ct.CtccOperatorImpl;
import com.mob.secverify.pure.core.ope.cu.CuccOperatorImpl;
import com.mob.secverify.pure.entity.PreVerifyResult;
import com.mob.secverify.pure.entity.VerifyResult;
import com.mob.secverify.pure.exception.VerifyErr;
import com.mob.secverify.pure.util.OperatorStore;
import com.mob.secverify.pure.util.OperatorUtil;
import com.mob.secverify.pure.util.PolicyChecker;
import com.mob.secverify.util.ErrorUtil;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

/**
 * 一键登录
 */
public class PureVerifier {
	/**
	 * Set by a background thread started in the constructor and stays false if that lookup throws;
	 * checkPolicy reads it, so a check that runs before the thread finishes sees false.
	 */
	public static boolean forbidden = false;
	/**
	 * Set by the constructor's second background thread; stays true if the lookup throws.
	 */
	public static boolean mobEnabled = true;

	/**
	 * Replaced by prepareOpe on each successful creation; preVerify and verify call it right after
	 * prepareOpe returns true.
	 */
	public OperatorImpl opeImpl;
	/**
	 * Created once per instance; VerifyCallback2 reaches it through the static tokenFetcher
	 * accessor to request the token after operator verification succeeds.
	 */
	public TokenFetcher tokenFetcher;

	public PureVerifier() {
		VerifyLog.prepare();

		initInternal();
		tokenFetcher = new TokenFetcher();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					PureVerifier.forbidden = MobSDK.isForb();
				} catch (Throwable t) {
					VerifyLog.getInstance().w(t, "[SecVerify][%s][%s] ==>%s", "PureImpl", "isForb", "isForb exception" + t.getMessage());
				}
			}
		}).start();

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					PureVerifier.mobEnabled = MobSDK.isMob();
				} catch (Throwable t) {
					VerifyLog.getInstance().w(t, "[SecVerify][%s][%s] ==>%s", "PureImpl", "isMob", "isMob exception" + t.getMessage());
				}
			}
		}).start();
		// Runs on the constructing thread and can block it until the operator config callback
		// fires, because createOpeImpl waits for that callback.
		autoPreVerify();
	}

	/**
	 * These static bridges let TokenCallback and VerifyCallback2 reach this instance's fetcher and
	 * the private posting helpers.
	 */
	public static TokenFetcher tokenFetcher(PureVerifier verifier) {
		return verifier.tokenFetcher;
	}

	private void initInternal() {
		//初始化内层SDK
		final SecVerifyCore core = SecVerifyCore.getInstance();
		// Both results are ignored here; createOpeImpl fetches the operator config itself through
		// fetchOperatorConfig on each call.
		core.init(new InternalCallback<HashMap<String, HashMap<String, Object>>>() {
			@Override
			public void onSuccess(HashMap<String, HashMap<String, Object>> operatorsConfig) {

			}

			@Override
			public void onFailure(VerifyException e) {

			}
		});
	}

	private void doFailOnUiThread(final OperationCallback callback, final com.mob.secverify.pure.exception.VerifyException t) {
		// A null callback gets nothing; otherwise onFailure runs from the Handler.Callback given
		// to UIHandler, and if sending throws, the error is only logged and the caller is never
		// told.
		if (null != callback) {
			try {
				UIHandler.sendEmptyMessage(0, new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						callback.onFailure(t);
						return false;
					}
				});
			} catch (Throwable e) {
				VerifyLog.getInstance().d(e, "[SecVerify][%s][%s] ==>%s", "PureImpl", "doCompleteOnUiThread", "Callback on UI thread error.");
			}
		}
	}

	/**
	 * Same scheme as doFailOnUiThread, but res goes to onComplete.
	 */
	private void doCompleteOnUiThread(final OperationCallback callback, final Object res) {
		if (null != callback) {
			try {
				UIHandler.sendEmptyMessage(0, new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						callback.onComplete(res);
						return false;
					}
				});
			} catch (Throwable e) {
				VerifyLog.getInstance().d(e, "[SecVerify][%s][%s] ==>%s", "PureImpl", "doCompleteOnUiThread", "Callback on UI thread error.");
			}
		}
	}

	public static void doFailOnUiThread(PureVerifier verifier, OperationCallback callback, com.mob.secverify.pure.exception.VerifyException t) {
		verifier.doFailOnUiThread(callback, t);
	}

	public static void doCompleteOnUiThread(PureVerifier verifier, OperationCallback callback, Object res) {
		verifier.doCompleteOnUiThread(callback, res);
	}

	/**
	 * This callback only logs, so auto pre-verify results never reach the app.
	 */
	private void autoPreVerify() {
		OperationCallback<PreVerifyResult> callback = new OperationCallback<PreVerifyResult>() {
			@Override
			public void onComplete(PreVerifyResult preVerifyResult) {
				VerifyLog.getInstance().i("[SecVerify] ==>%s", ">>> Auto prePhoneScrip success! PreVerifyResult: "
						+ preVerifyResult.toJson());
			}

			@Override
			public void onFailure(com.mob.secverify.pure.exception.VerifyException e) {
				VerifyLog.getInstance().i(e, "[SecVerify] ==>%s", ">>> Auto prePhoneScrip failed!");
			}
		};
		if (!checkPolicy(callback)) return;
		if (prepareOpe(callback)) {
			// preVerify repeats checkPolicy and prepareOpe, so this path fetches the config and
			// builds an operator implementation a second time.
			if (opeImpl instanceof CmccOperatorImpl) { // Auto pre-verify only for CMCC.
				preVerify(callback);
			}
		}
	}

	/**
	 * Returns true only when forbidden is false and PolicyChecker reports status 0; e.g. status 2
	 * posts a VerifyException wrapping PolicyThrowable and returns false. forbidden is tested
	 * first, so when both hold the caller sees ForbThrowable.
	 */
	private boolean checkPolicy(final OperationCallback callback) {
		com.mob.secverify.pure.exception.VerifyException throwable = null;
		if (forbidden) {
			throwable = new com.mob.secverify.pure.exception.VerifyException(new ForbThrowable());
		} else if (PolicyChecker.getPolicyStatus() != 0) {
			throwable = new com.mob.secverify.pure.exception.VerifyException(new PolicyThrowable());
		} else {
			return true;
		}
		doFailOnUiThread(callback, throwable);
		return false;
	}

	/**
	 * @return opeImpl正确则true，否则false
	 */
	private boolean prepareOpe(final OperationCallback callback) {
		// The lock is class-wide, so callers on all instances queue here, including while
		// createOpeImpl waits for the config callback.
		synchronized (PureVerifier.class) {
			// Overwritten on every call that creates one; a failed creation keeps the last one,
			// which a caller past this lock may be using.
			OperatorImpl impl = createOpeImpl(callback);
			if (null != impl) {
				opeImpl = impl;
				return true;
			}
		}
		return false;
	}

	/**
	 * @return OperatorImpl 若返回null，则表示不支持。
	 */
	private OperatorImpl createOpeImpl(final OperationCallback callback) {
		OperatorImpl opeImpl = null;
		VerifyLog.getInstance().d("[SecVerify][%s][%s] ==>%s", "PureImpl", "getOpeImpl", "Start check sim");
		final int operatorType = OperatorUtil.getOperatorType();
		int[] simState = OperatorUtil.getSimStates();
		if (operatorType == -1) { // sim is absent.
			doFailOnUiThread(callback,
					new com.mob.secverify.pure.exception.VerifyException(VerifyErr.C_NO_SIM));
		} else if (operatorType == -2) {
			doFailOnUiThread(callback,
					new com.mob.secverify.pure.exception.VerifyException(VerifyErr.C_CELLULAR_DISABLED));
		} else {
			// type stays UNKNOWN for any operatorType other than 1 to 3, and also when the
			// simState entry checked for that type is 1; e.g. operatorType 2 with simState[1] == 1
			// fails below with C_UNSUPPORTED_OPERATOR and returns null.
			String type = "UNKNOWN";
			switch (operatorType) {
				case 1:
					if (simState[2] != 1) {
						type = "CMCC";
					}
					break;

				case 2:
					if (simState[1] != 1) {
						type = "CUCC";
					}
					break;

				case 3:
					if (simState[0] != 1) {
						type = "CTCC";
					}
					break;
			}
			VerifyLog.getInstance().i("[SecVerify][%s][%s] ==>%s", "PureImpl", "getOpeImpl", ">>> Operator: " + operatorType + " " + type);
			// Saved before the UNKNOWN check, so an unsupported SIM is stored as UNKNOWN too.
			OperatorStore.getInstance().saveOperator(type);

			// A one-element array lets the callback, running on another thread, hand the built
			// implementation back; it is also the monitor for the wait below.
			final OperatorImpl[] impls = new OperatorImpl[1];
			// Set with each notifyAll, so a callback that comes before the wait below is not lost.
			final boolean[] done = new boolean[1];
			if (!"UNKNOWN".equals(type)) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						SecVerifyCore core = SecVerifyCore.getInstance();
						// Every path through both callbacks sets done and notifies; a failure
						// first posts the error and leaves impls[0] null, so prepareOpe returns
						// false and the public call stops without a second callback.
						core.fetchOperatorConfig(new InternalCallback<HashMap<String, HashMap<String, Object>>>() {
							@Override
							public void onSuccess(HashMap<String, HashMap<String, Object>> operatorsConfig) {
								synchronized (impls) {
									if (null == operatorsConfig) {
										doFailOnUiThread(callback,
												new com.mob.secverify.pure.exception.VerifyException(VerifyErr.C_RESPONSE_DATA_ABNORMAL));
									} else {
										try {
											//初始化运营商SDK
											switch (operatorType) {
												case 1:
													HashMap<String, Object> cmccConfig = operatorsConfig.get("cmccLogin");
													if (cmccConfig != null) {
														impls[0] = new CmccOperatorImpl(cmccConfig);
													} else {
														Throwable t = new Throwable("Can not get operator config, problem encountered during sdk initializing");
														doFailOnUiThread(callback,
																new com.mob.secverify.pure.exception.VerifyException(VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_CONFIG_ERR, t));
													}
													break;

												case 2:
													HashMap<String, Object> cuccConfig = operatorsConfig.get("cuccLogin");
													if (cuccConfig != null) {
														impls[0] = new CuccOperatorImpl(cuccConfig);
													} else {
														Throwable t = new Throwable("Can not get operator config, problem encountered during sdk initializing");
														doFailOnUiThread(callback,
																new com.mob.secverify.pure.exception.VerifyException(VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_CONFIG_ERR, t));
													}
													break;

												case 3:
													HashMap<String, Object> ctccConfig = operatorsConfig.get("ctccLogin");
													if (ctccConfig != null) {
														impls[0] = new CtccOperatorImpl(ctccConfig);
													} else {
														Throwable t = new Throwable("Can not get operator config, problem encountered during sdk initializing");
														doFailOnUiThread(callback,
																new com.mob.secverify.pure.exception.VerifyException(VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_CONFIG_ERR, t));
													}
													break;
											}
										} catch (Throwable t) {
											// Also catches a throw from an implementation
											// constructor, so done is still set below and the
											// waiting thread is released.
											doFailOnUiThread(callback,
													new com.mob.secverify.pure.exception.VerifyException(VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_CONFIG_ERR, t));
										}
									}
									done[0] = true;
									impls.notifyAll();
								}
							}

							@Override
							public void onFailure(VerifyException t) {
								synchronized (impls) {
									// The error passed on wraps the cause of t, not t itself; the
									// stat below is filed under preVerify whichever public method
									// started the fetch.
									doFailOnUiThread(callback,
											new com.mob.secverify.pure.exception.VerifyException(VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_CONFIG_ERR, t.getCause()));
									done[0] = true;
									impls.notifyAll();

									StatReporter statReporter = StatReporter.getInstance();
									boolean fail = true;
									String code = ErrorUtil.getErrorCode(t);
									String msg = ErrorUtil.getErrorMessage(t);
									statReporter.report("preVerify", fail, code, msg);
								}
							}
						});
					}
				}).start();

				synchronized (impls) {
					try {
						// Blocks the calling thread until one of the config callbacks has run
						// (at once when it ran already). An interrupt is logged and falls through
						// with impls[0] possibly null.
						while (!done[0]) {
							impls.wait();
						}
					} catch (Throwable t) {
						VerifyLog.getInstance().d(t, "[SecVerify][%s][%s] ==>%s", "PureImpl", "Lock error");
					}
				}

				opeImpl = impls[0];
			} else {
				doFailOnUiThread(callback,
						new com.mob.secverify.pure.exception.VerifyException(VerifyErr.C_UNSUPPORTED_OPERATOR));
			}
		}
		// Null means no implementation was ready, either because a failure was posted or because
		// the wait was interrupted.
		return opeImpl;
	}

	//公有方法=============

	/**
	 * 秒验SDK 预取号
	 */
	public void preVerify(final OperationCallback<PreVerifyResult> callback) {
		// A null callback returns at once, with no stat reported and no operator work done.
		if (callback == null) return;
		if (!checkPolicy(callback)) return;

		if (!prepareOpe(callback)) return;
		opeImpl.preVerify(new com.mob.secverify.pure.core.ope.InternalCallback<PreVerifyResult>() {
			@Override
			public void onSuccess(PreVerifyResult result) {
				// The result is posted before the stat is reported; success stats carry null code
				// and message.
				doCompleteOnUiThread(callback, result);
				StatReporter statReporter = StatReporter.getInstance();
				boolean fail = false;
				String code = null;
				String msg = null;
				statReporter.report("preVerify", fail, code, msg);
			}

			@Override
			public void onFailure(com.mob.secverify.pure.exception.VerifyException t) {
				doFailOnUiThread(callback, t);
				StatReporter statReporter = StatReporter.getInstance();
				boolean fail = true;
				// Codes here come from OperatorUtil, while the config-fetch failure path in
				// createOpeImpl uses ErrorUtil.
				String code = OperatorUtil.getErrorCode(t);
				String msg = OperatorUtil.getErrorMessage(t);
				statReporter.report("preVerify", fail, code, msg);
			}
		});
	}

	/**
	 * 获取登录凭证VerifyResult，并为其设置token
	 */
	public void verify(final OperationCallback<VerifyResult> callback) {
		if (callback == null) return;
		if (!checkPolicy(callback)) return;

		if (!prepareOpe(callback)) return;
		// VerifyCallback2 takes over from here: on success it requests a token, and only
		// TokenCallback completes callback.
		opeImpl.verify(new VerifyCallback2(PureVerifier.this, callback));
	}
}
