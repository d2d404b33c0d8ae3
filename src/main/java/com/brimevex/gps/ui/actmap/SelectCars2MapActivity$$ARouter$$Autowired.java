/*
 * Fills a SelectCars2MapActivity's fields from the Intent that started it. The float extra "zoom"
 * is read with the field's current value as the fallback. The serializable extra "device" is cast
 * to Device. The activity triggers this by calling ARouter's inject in onCreate.
 */
package com.brimevex.gps.ui.actmap;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.brimevex.gps.ui.actmap.model.Device;

import com.alibaba.android.arouter.launcher.ARouter;

public class SelectCars2MapActivity$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        SelectCars2MapActivity substitute = (SelectCars2MapActivity)target;
        substitute.zoom = substitute.getIntent().getFloatExtra("zoom", substitute.zoom);
        substitute.device = (Device) substitute.getIntent().getSerializableExtra("device");
    }
}
