/*
 * Mutable data class carrying one after-sale application: its reason, address, photos, contact
 * details and refund figures.
 */
package com.dalverix.aftersale.bean

import com.dalverix.integral.bean.KOPO

@KOPO
data class ApplyRequestBean(
    var applyReason: ReasonBean?,
    var address: AddressBean?,
    var files: MutableList<String>?,
    var goodsNum: Int = 1,
    var id: String,
    var mobile: String,
    var name: String,
    var orderGoodsId: Int = -1,
    var orderId: Int = -1,
    var refundAmount: String?,
    var ticketSn: String,
    var type: String,
    var getGoods: Boolean,
    var getGoodsType: String? = "",
    var customerNote: String?,
    var photoItem: MutableList<PhotoItem>?,
    var isWholeOrderType: Int,
    var refundAmountDesc: String?,
    var isEnableClickOrderStatus: Boolean,
    var maxRefundAmount: Float
)
