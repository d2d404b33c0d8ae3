/*
 * Copies launch extras from the intent into a MessageCenterActivity's routed fields. showType
 * falls back to its current value when its extra is absent, while deviceName and deviceImei become
 * null. The SerializationService lookup runs first on every call.
 */
package com.brimevex.gps.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MessageCenterActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MessageCenterActivity substitute = (MessageCenterActivity)target;
    substitute.showType = substitute.getIntent().getIntExtra("showType", substitute.showType);
    substitute.deviceName = substitute.getIntent().getStringExtra("deviceName");
    substitute.deviceImei = substitute.getIntent().getStringExtra("deviceImei");
  }
}
