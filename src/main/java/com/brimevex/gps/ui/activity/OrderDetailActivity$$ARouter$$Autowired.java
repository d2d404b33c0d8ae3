/*
 * Copies the "title" and "detail" intent extras into an OrderDetailActivity, each null when its
 * extra is missing; OrderDetailActivity skips rendering when detail is null and passes title to
 * setTitleText.
 */
package com.brimevex.gps.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OrderDetailActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderDetailActivity substitute = (OrderDetailActivity)target;
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.detail = substitute.getIntent().getStringExtra("detail");
  }
}
