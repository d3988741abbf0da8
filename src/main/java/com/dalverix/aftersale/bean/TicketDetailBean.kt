package com.dalverix.aftersale.bean

/**
 * The shipping fields are mutable and nullable because only type 2 (return and refund) tickets
 * carry them.
 */
data class TicketDetailBean(
    val type: Int,//售后类型1仅退款2退货退款3换货
    val typeName: String?,//售后类型文案
    val ticketSn: String?,//售后单单号
    val applyTime: String?,//申请时间
    val applyReason: String?,//申请原因
    val customerNote: String?,//客户备注
    val refundAmount: String?,//退款金额
    val isWhole: Int,//是否报备整单
    val files: List<String>?,//售后证明图片列表
    //退货退款时才有
    var shippingName: String?,//物流公司
    var shippingAddress: String?,//收货地址
    var shippingPhone: String?,//收货电话
    val applyNumber: Int?,//申请数量
)
