/*
 * When ARouter injects an AddPersonActivity, this class first stores ARouter's
 * SerializationService in its own field. It then copies the launching intent's "id" and "name"
 * string extras into the activity's @Autowired fields.
 */
package com.brimevex.gps.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AddPersonActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddPersonActivity substitute = (AddPersonActivity)target;
    substitute.id = substitute.getIntent().getStringExtra("id");
    substitute.name = substitute.getIntent().getStringExtra("name");
  }
}
