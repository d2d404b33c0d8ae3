/*
 * Copies the "title" and "detail" string extras from a StrategyActivity's launching intent into
 * its fields when ARouter injects it; a missing extra leaves that field null.
 */
package com.brimevex.gps.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class StrategyActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StrategyActivity substitute = (StrategyActivity)target;
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.detail = substitute.getIntent().getStringExtra("detail");
  }
}
