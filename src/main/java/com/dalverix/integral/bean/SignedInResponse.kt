/*
 * Holds the sign-in list from getPointCenterSignList; each day reuses SignedInBean, and only
 * maxSignDetail may be null.
 */
package com.dalverix.integral.bean

import com.dalverix.library.network.base.entity.BaseRespEntity

/**
 * 签到响应
 */
class SignedInResponse : BaseRespEntity() {

    var data: Entity? = null
        private set

    @KOPO
    data class Entity(
        val continueDay: Int,
        val signFlag: Boolean,
        val signDetailDTOs: List<SignedInBean>,
        val maxSignDetail: SignedInBean?
    )
}
