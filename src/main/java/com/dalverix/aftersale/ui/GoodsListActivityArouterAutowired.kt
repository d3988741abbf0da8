/*
 * Copies the "datas" string extra of a GoodsListActivity intent into its orderIdsFormatJsonStr
 * field when ARouter injects it.
 */
package com.dalverix.aftersale.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * @ClassName GoodsListActivity$$ARouter$$Autowired
 */
class `GoodsListActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws ClassCastException if the target is not a GoodsListActivity.
        val substitute: GoodsListActivity = target as GoodsListActivity
        substitute.orderIdsFormatJsonStr = substitute.intent.getStringExtra("datas")
    }
}
