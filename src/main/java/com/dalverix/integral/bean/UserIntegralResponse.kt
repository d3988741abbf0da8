/*
 * Wraps the points-summary response: the base entity carries the envelope, and data holds one
 * Entity of totals and timestamps.
 */
package com.dalverix.integral.bean

import com.dalverix.library.network.base.entity.BaseRespEntity

/**
 * @Des: 获取用户积分 response
 */
class UserIntegralResponse: BaseRespEntity()  {
    var data: Entity? = null

    /**
     * Only total is numeric; every other count arrives as text and must be parsed before any
     * arithmetic.
     */
    @KOPO
    data class Entity(
        val id: String,
        val idCode: String,
        val total: Float,//	总积分值
        val totalAcquire: String,//	获取积累值
        val totalExpend: String,//	使用积累值
        val totalShopping: String,//	购物积累积分
        val totalNonShopping: String,//	非购物积累积分
        val currentExpiredPoint: String,//	即将过期的积分值
        val createTime: String,//	创建时间
        val updateTime: String,//	更新时间
    )
}
