/*
 * Copies intent extras into a GpsEventsActivity when ARouter injects it. If the showType extra is
 * absent, the activity's current value is kept. deviceName and deviceImei are read straight from
 * the intent.
 */
package com.brimevex.gps.ui.actmap;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GpsEventsActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GpsEventsActivity substitute = (GpsEventsActivity)target;
    substitute.showType = substitute.getIntent().getIntExtra("showType", substitute.showType);
    substitute.deviceName = substitute.getIntent().getStringExtra("deviceName");
    substitute.deviceImei = substitute.getIntent().getStringExtra("deviceImei");
  }
}
