/*
 * Injects ManagePersonActivity's personId and personName from the launching intent's "id" and
 * "name" extras and fetches SerializationService; ARouter runs it when the activity calls inject
 * in onCreate.
 */
package com.brimevex.gps.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ManagePersonActivity$$ARouter$$Autowired` : ISyringe {
    @JvmField
    var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A target of any other type throws here.
        val substitute = target as ManagePersonActivity
        substitute.personId = substitute.getIntent().getStringExtra("id")
        substitute.personName = substitute.getIntent().getStringExtra("name")
    }
}
