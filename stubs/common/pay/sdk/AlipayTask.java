package common.pay.sdk;

import android.app.Activity;

import common.pay.sdk.alipay.CommonAlipayResult;
import io.reactivex.rxjava3.core.Observable;

/**
 * Stand-in for the Alipay/WeChat-pay helper library (billing; not served): there is no Alipay here, so every
 * payment answers unpaid, with Alipay's "payment failed" status 4000.
 */
public class AlipayTask {
    public Observable<CommonAlipayResult> pay(Activity activity, String orderInfo) {
        return Observable.just(new CommonAlipayResult("4000"));
    }
}
