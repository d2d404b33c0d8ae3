package common.pay.sdk.wxpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import common.pay.sdk.PrePayOrderInfo;

/**
 * Stand-in for the Alipay/WeChat-pay helper library's WeChat-pay screen (billing; not served): there is no
 * WeChat here, so every payment answers unpaid: onPayResult(false, ..) at once, and finishSelf(true) returns
 * RESULT_CANCELED with "cur_pay_mode" 1 (WeChat) and "pay_real_result_code" "-1" (WeChat's "failed").
 */
public abstract class BaseWxPayEntryActivity extends Activity {
    public static final String EXTRA_ORDER = "pre_pay_order_info";

    public static void startPayActivity(Activity from, PrePayOrderInfo order, int requestCode,
                                        Class<? extends BaseWxPayEntryActivity> screen) {
        from.startActivityForResult(new Intent(from, screen).putExtra(EXTRA_ORDER, order), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPayProgress(null);
        new Handler(Looper.getMainLooper()).post(() -> onPayResult(false, "no WeChat pay here"));
    }

    public abstract void onPayResult(boolean success, String message);

    public abstract void showPayProgress(String message);

    public void finishSelf(boolean withResult) {
        if (withResult) {
            setResult(RESULT_CANCELED, new Intent().putExtra("cur_pay_mode", 1).putExtra("pay_real_result_code", "-1"));
        }
        finish();
    }
}
