/*
 * Fills LoginBindWxFragment's @Autowired fields, type and pwd, from its arguments Bundle when
 * ARouter injects the fragment, after fetching ARouter's SerializationService.
 */
package com.brimevex.gps.ui.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LoginBindWxFragment$$ARouter$$Autowired implements ISyringe {

   public SerializationService serializationService;


   @Override
   public void inject(Object target) {
      this.serializationService = (SerializationService)ARouter.getInstance().navigation(SerializationService.class);
      LoginBindWxFragment fragment = (LoginBindWxFragment)target;
      // The fragment must have arguments, or this throws; a missing key leaves the field null.
      fragment.type = fragment.getArguments().getString("type");
      fragment.pwd = fragment.getArguments().getString("pwd");
   }
}
