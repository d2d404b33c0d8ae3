/*
 * A payment entry activity built on the base WeChat pay activity. It shows a ring HUD while a
 * payment runs and finishes itself once a result arrives. The active flag follows resume, pause
 * and new intents. The HUD is kept in progressHud so that onPayResult and onDestroy can dismiss
 * it.
 */
package com.brimevex.gps.wxapi;

import android.content.Intent;

import com.kaopiz.kprogresshud.KProgressHUD;

public class CustomPayActivity extends common.pay.sdk.wxpay.BaseWxPayEntryActivity {
    public boolean active = true;
    public KProgressHUD progressHud;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != progressHud) {
            progressHud.dismiss();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        setActive(true);
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        setActive(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        setActive(true);
    }

    @Override
    public void onPayResult(boolean success, String msg) {
        if (null != progressHud) {
            progressHud.dismiss();
        }

        // progressHud stays null until showPayProgress has run, so both release points check it
        // first.
        setActive(true);
        if (!active) {
            return;
        }

        finishSelf(true);
    }

    @Override
    public void showPayProgress(String infoString) {
        String msg = infoString;
        if (common.pay.sdk.utils.StringUtil.isEmpty(msg)) {
            msg = "\u6b63\u5728\u652f\u4ed8,\u8bf7\u7a0d\u5019...";
        }

        KProgressHUD pd = KProgressHUD.create(this);
        pd.setStyle(KProgressHUD.Style.RING);

        pd.setLabel(msg);

        // Cancelling the HUD is reported through onPayResult as a failure.
        pd.setCancellable(dialog -> onPayResult(false, "\u7528\u6237\u53d6\u6d88"));

        pd.setAnimationSpeed(2);
        pd.setDimAmount(0.5F);
        pd.show();
        // Stored only after show(). A second call replaces this reference, and the earlier HUD is
        // no longer tracked.
        progressHud = pd;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
