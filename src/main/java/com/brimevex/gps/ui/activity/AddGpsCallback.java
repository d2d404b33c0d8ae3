package com.brimevex.gps.ui.activity;

import com.alibaba.android.arouter.launcher.ARouter;

import h.q.a.b.a;

/**
 * Opens /add/gps with no productId extra set.
 */
public final class AddGpsCallback implements a {
  public static final AddGpsCallback INSTANCE = new AddGpsCallback();

  @Override
  public final void call() {
    ARouter.getInstance().build("/add/gps").navigation();
  }
}
