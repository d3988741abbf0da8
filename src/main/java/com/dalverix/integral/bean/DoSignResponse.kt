/*
 * Holds the result returned by the doSign request, with every payload field nullable.
 */
package com.dalverix.integral.bean

import com.dalverix.library.network.base.entity.BaseRespEntity

class DoSignResponse : BaseRespEntity() {

    /**
     * Outside code can read but not assign this, and it starts as null.
     */
    var data: Entity? = null
        private set

    @KOPO
    data class Entity(
        val continueDay: Int?,
        val createTime: String?,
        val dayNum: Int?,
        val idCode: String?,
        val popup: Boolean?,
        val signDetailDTOs: List<SignedInBean>?,
        val typeValue: String?
    )
}
