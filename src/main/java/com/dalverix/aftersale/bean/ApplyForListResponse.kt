/*
 * Carries the after-sale options available for one order's goods; data, orderGoods and the mutable
 * qualifications list may each be null.
 */
package com.dalverix.aftersale.bean

import com.dalverix.library.network.base.entity.BaseRespEntity

class ApplyForListResponse : BaseRespEntity() {
    var data: Entity? = null

    class Entity(
                 /**
                  * 查看历史售后按钮显示
                  */
                 var hasHistoryAfters: Boolean,
                 var orderGoods: ApplyOrderBean?,
                 var qualifications: MutableList<ApplyForItem>?)
}
