/*
 * Request body pairing an optional order number with an optional list of order goods ids.
 */
package com.dalverix.aftersale.bean

data class CommodityListReq(
    val orderSn: String?,
    val orderGoodsId: List<String>?
)
