/*
 * Fills StrategyListActivity's title from the "title" extra and needGroup from the "isNeedGroup"
 * extra during ARouter injection.
 */
package com.brimevex.gps.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class StrategyListActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StrategyListActivity substitute = (StrategyListActivity)target;
    substitute.title = substitute.getIntent().getStringExtra("title");
    // The field's current value is the default, so a missing extra leaves needGroup false.
    substitute.needGroup = substitute.getIntent().getBooleanExtra("isNeedGroup", substitute.needGroup);
  }
}
