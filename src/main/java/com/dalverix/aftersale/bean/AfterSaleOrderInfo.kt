package com.dalverix.aftersale.bean

/**
 * Not a data class, so it has no generated equals or copy. Several fields are typed Any, and
 * amounts arrive as strings that need parsing before arithmetic.
 */
class AfterSaleOrderInfo(
        val amount: String?,//订单付款金额
        val b_order_ids: String,//b_order_ids
        val canPublish: Boolean,
        val cancel_button_status: Int,//cancel_button_status
        val created_at: String?,//接单时间
        val customs_reason: Any,//customs_reason
        val customs_status: Int,//customs_status
        val customs_status_name: String,//customs_status_name
        val deliverTypeDesc: String,//发货类型描述
        val depot_id: Int,//depot_id
        val depot_name: String,//depot_name
        val estimatedDeliveryTime: Any,
        val expire_seconds: Any,//expire_seconds
        val goods: List<AfterSaleGoodsInfo>?,//售后商品信息
        val goods_amount: String,//商品金额
        val goods_count: String?,//商品数量
        val group: Any,
        val id: Int,//订单ID
        val sale_after: Int,//是否可以售后
        val shippingTax: String,
        val shippingTips: String,//物流说明
        val shipping_fee: String?,//运费
        val shipping_type: String,//发货类型
        val sn: String,//订单号
        val status: Int,//订单状态
        val status_name: String,//订单状态描述
        val tariff_fee: String?,//关税金额
        val tariff_name: String?,//关税名字
        val totalPoint: String,
        val upgrade_level: String,
        val orderHideNumber: String?
)
