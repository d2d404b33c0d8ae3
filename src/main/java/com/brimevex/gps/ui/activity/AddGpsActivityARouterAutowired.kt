/*
 * Copies routed intent extras into an AddGpsActivity when the activity calls ARouter.inject(this).
 * The "id" and "name" strings are assigned directly, while "productId" is assigned only when the
 * extra exists.
 */
package com.brimevex.gps.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AddGpsActivity$$ARouter$$Autowired` : ISyringe {

    var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws ClassCastException if the target is not an AddGpsActivity.
        val substitute = target as AddGpsActivity
        substitute.deviceId = substitute.intent.getStringExtra("id")
        substitute.deviceName = substitute.intent.getStringExtra("name")
        // a missing extra leaves productId uninitialized
        substitute.intent.getStringExtra("productId")?.let { substitute.productId = it }

    }
}
