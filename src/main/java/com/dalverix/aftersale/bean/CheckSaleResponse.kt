/*
 * Response wrapper whose data holds nullable canApply and tip strings; data starts null and only
 * the class can set it.
 */
package com.dalverix.aftersale.bean

import com.dalverix.library.network.base.entity.BaseRespEntity

class CheckSaleResponse : BaseRespEntity() {
    var data: Entity? = null
        private set

    class Entity(
        val canApply: String?,
        val tip: String?
    )
}
