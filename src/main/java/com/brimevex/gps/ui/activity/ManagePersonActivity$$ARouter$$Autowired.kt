package com.brimevex.gps.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe

class `ManagePersonActivity$$ARouter$$Autowired` : ISyringe {
    @JvmField
    var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = h.b.a.a.b.a.c().g(SerializationService::class.java)
        val substitute = target as ManagePersonActivity
        substitute.personId = substitute.getIntent().getStringExtra("id")
        substitute.personName = substitute.getIntent().getStringExtra("name")
    }
}
