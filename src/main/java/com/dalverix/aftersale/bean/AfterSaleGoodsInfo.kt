package com.dalverix.aftersale.bean

/**
 * Every field is a nullable string, counts and prices included, so readers must parse numbers and
 * handle null.
 */
data class AfterSaleGoodsInfo(
        val goods_count: String?,//商品数量
        val goods_name: String?,//商品名称
        val id: String?,//商品ID
        val image: String?,//商品图片
        val in_price: String?,//成本价
        val is_exchange: String?,//是否可兑换
        val is_gift: String?,//赠品标
        val levelPrice: String?,//等级价
        val market_price: String?,//市场价
        val perPoint: String?,//一级点位
        val point: String?,//赠送积分
        val price: String?,//售价
        val sale_after: String?,//继续购买可升级{品牌名称}至{等级名称}
        val skuId: String?,//sku_id
        val specification: String?,//属性选项(超优惠)
        val spuId: String?,//spu_id
        val sub_goods_count: String?//子单总数量
)
