/*
 * Action with no state that opens the /add/person route. LocationOptions uses its shared INSTANCE.
 */
package com.brimevex.gps.ui.activity;

import com.alibaba.android.arouter.launcher.ARouter;

import common.binding.command.Action;

public final class AddPersonCallback implements Action {
  public static final AddPersonCallback INSTANCE = new AddPersonCallback();

  @Override
  public final void call() {
    ARouter.getInstance().build("/add/person").navigation();
  }
}
