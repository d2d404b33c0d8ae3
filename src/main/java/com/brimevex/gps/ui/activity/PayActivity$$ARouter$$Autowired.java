package com.brimevex.gps.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * This class is generate by ARouter, do not edit.
 */
public class PayActivity$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        PayActivity substitute = (PayActivity)target;
        substitute.amount = substitute.getIntent().getStringExtra("amount");
        substitute.goodsId = substitute.getIntent().getStringExtra("goodsId");
        substitute.orderId = substitute.getIntent().getStringExtra("orderId");
    }
}
