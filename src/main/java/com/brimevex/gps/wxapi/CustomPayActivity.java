package com.brimevex.gps.wxapi;

import android.content.Intent;

import com.kaopiz.kprogresshud.KProgressHUD;

public class CustomPayActivity extends i.a.a.g.a {
    public boolean active = true;
    public KProgressHUD progressHud;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != progressHud) {
            progressHud.n();
        }
    }

    /**
     * active is set before super so the inherited handling sees it true.
     */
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
    public void i0(boolean success, String msg) {
        if (null != progressHud) {
            progressHud.n();
        }

        // progressHud stays null until m0 has run, so both release points check it first.
        setActive(true);
        if (!active) {
            return;
        }

        Z(true);
    }

    @Override
    public void m0(String infoString) {
        String msg = infoString;
        if (i.a.a.f.b.d(msg)) {
            msg = "\u6b63\u5728\u652f\u4ed8,\u8bf7\u7a0d\u5019...";
        }

        KProgressHUD pd = KProgressHUD.m(this);
        pd.E(KProgressHUD.Style.RING);

        pd.z(msg);

        // Cancelling the HUD is reported through i0 as a failure.
        pd.u(dialog -> i0(false, "\u7528\u6237\u53d6\u6d88"));

        pd.t(2);
        pd.w(0.5F);
        pd.G();
        progressHud = pd;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
