package com.brimevex.gps.ui.activity;

import com.alibaba.android.arouter.launcher.ARouter;

import common.binding.command.Action;

/**
 * Opens /add/gps with an empty productId: every owned product is offered.
 */
public final class AddGpsCallback implements Action {
  public static final AddGpsCallback INSTANCE = new AddGpsCallback();

  @Override
  public final void call() {
    ARouter.getInstance().build("/add/gps").withString("productId", "").navigation();
  }
}
