/*
 * ARouter's injector for Cars2MapActivity. inject looks up the SerializationService, then copies
 * the "isAManager" boolean intent extra into isManager. When the extra is absent, the field keeps
 * its current value. ARouter.getInstance().inject(this) in onCreate is what runs it.
 */
package com.brimevex.gps.ui.actmap;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class Cars2MapActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    Cars2MapActivity substitute = (Cars2MapActivity)target;
    substitute.isManager = substitute.getIntent().getBooleanExtra("isAManager", substitute.isManager);
  }
}
