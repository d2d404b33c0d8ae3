/*
 * Click handler with no state, shared as INSTANCE, that opens the general /supply/web page with
 * the user service agreement title and its fixed page address.
 */
package com.brimevex.gps.ui.activity;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

public final class UserAgreementListener implements View.OnClickListener {
  public static final UserAgreementListener INSTANCE = new UserAgreementListener();

  @Override
  public final void onClick(View it) {
    ARouter.getInstance().build("/supply/web").withString("title", "用户服务协议").withString("url", "http://gps.example/priv/member_protocal.html").navigation();
  }
}
