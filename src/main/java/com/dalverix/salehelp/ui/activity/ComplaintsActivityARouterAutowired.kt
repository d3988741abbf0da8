/*
 * Copies the launching intent's "bundle" extra into a ComplaintsActivity's bundle field whenever
 * ARouter calls inject.
 */
package com.dalverix.salehelp.ui.activity

import android.os.Bundle

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ComplaintsActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A null target or one of any other type throws here, before any field is set.
        val substitute = target as ComplaintsActivity
        // If the intent has no "bundle" extra, the field becomes null.
        substitute.bundle = substitute.intent.getParcelableExtra<Bundle>("bundle")
    }

}
