/*
 * Extends BaseRespEntity with an optional payload that holds the linked order numbers and the
 * count of shipped orders.
 */
package com.dalverix.aftersale.bean

import com.dalverix.library.network.base.entity.BaseRespEntity

import java.util.Collections

class RelevanceOrderResp : BaseRespEntity() {
    val data: RelevanceOrderInfo? = null

    class RelevanceOrderInfo(
        val orderSn: List<String>,//售后单关联订单id列表
        val shippedCount: Int//已发货订单数量
    ) {
        /**
         * Returns orderSn, or an empty list when deserialization left it null despite its non-null
         * type.
         */
        fun getOrderSnList(): List<String> {
            return orderSn ?: Collections.emptyList()
        }
    }
}
