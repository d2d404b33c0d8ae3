/*
 * Copies the "imei" and "nickName" intent extras into a ModifyNicknameActivity; either becomes
 * null when its extra is missing. The target is cast directly, so it must be that activity type.
 */
package com.brimevex.gps.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ModifyNicknameActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ModifyNicknameActivity substitute = (ModifyNicknameActivity)target;
    substitute.imei = substitute.getIntent().getStringExtra("imei");
    substitute.nickName = substitute.getIntent().getStringExtra("nickName");
  }
}
