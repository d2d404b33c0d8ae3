/*
 * Fills the three route fields of a CommandSendActivity from the Intent that launched it, reading
 * the extras "deviceName", "deviceImei" and "commandType". It runs when that activity calls
 * ARouter's inject.
 */
package com.brimevex.gps.ui.actmap;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brimevex.gps.api.entity.CommandType;

public class CommandSendActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommandSendActivity substitute = (CommandSendActivity)target;
    substitute.deviceName = substitute.getIntent().getStringExtra("deviceName");
    substitute.deviceImei = substitute.getIntent().getStringExtra("deviceImei");
    // commandType must arrive as a Serializable extra; if the extra is missing, the field is left
    // null.
    substitute.commandType = (CommandType) substitute.getIntent().getSerializableExtra("commandType");
  }
}
