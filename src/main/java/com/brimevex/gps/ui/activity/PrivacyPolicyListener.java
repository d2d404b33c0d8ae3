/*
 * Click handler with no state, shared as INSTANCE, that opens the general /supply/web page with
 * the privacy policy title and its fixed page address.
 */
package com.brimevex.gps.ui.activity;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

public final class PrivacyPolicyListener implements View.OnClickListener {
  public static final PrivacyPolicyListener INSTANCE = new PrivacyPolicyListener();

  @Override
  public final void onClick(View it) {
    ARouter.getInstance().build("/supply/web").withString("title", "隐私政策").withString("url", "http://gps.example/priv/privacy_agreement.html").navigation();
  }
}
