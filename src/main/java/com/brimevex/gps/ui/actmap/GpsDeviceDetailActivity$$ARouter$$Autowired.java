/*
 * Copies the "imei", "name" and "avatar" Intent extras into GpsDeviceDetailActivity's deviceImei,
 * deviceName and deviceAvatar when that activity calls ARouter's inject. Callers must use these
 * keys, not the field names.
 */
package com.brimevex.gps.ui.actmap;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GpsDeviceDetailActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GpsDeviceDetailActivity substitute = (GpsDeviceDetailActivity)target;
    substitute.deviceImei = substitute.getIntent().getStringExtra("imei");
    substitute.deviceName = substitute.getIntent().getStringExtra("name");
    substitute.deviceAvatar = substitute.getIntent().getStringExtra("avatar");
  }
}
