/*
 * Injects ARouter autowired values into an OrderListActivity: inject looks up the
 * SerializationService, then sets isNeedGroup from the launching intent's boolean extra of that
 * name, keeping the field's current value when the extra is absent.
 */
package com.brimevex.gps.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OrderListActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderListActivity substitute = (OrderListActivity)target;
    substitute.isNeedGroup = substitute.getIntent().getBooleanExtra("isNeedGroup", substitute.isNeedGroup);
  }
}
