/*
 * Fills the showType, deviceName and deviceImei fields of a CarFencesActivity from its launching
 * intent when ARouter injects it. A missing showType extra keeps the field's current value, and
 * missing string extras give null.
 */
package com.brimevex.gps.ui.actmap;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CarFencesActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CarFencesActivity substitute = (CarFencesActivity)target;
    substitute.showType = substitute.getIntent().getIntExtra("showType", substitute.showType);
    substitute.deviceName = substitute.getIntent().getStringExtra("deviceName");
    substitute.deviceImei = substitute.getIntent().getStringExtra("deviceImei");
  }
}
