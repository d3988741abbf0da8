/*
 * Holds shared integer constants for after-sale applications: event codes 6 to 9, goods-type codes
 * 2, 4 and 5, and a page size of 20.
 */
package com.dalverix.aftersale

/**
 * 申请售后常量
 */
class ApplyForConstant {

    companion object {
        const val EVENT_SUBMIT_LOGISTICS = 6  // 提交物流信息
        const val EVENT_CHOOSE_ADDRESS = 7  // 选择退货地址
        const val EVENT_APPLY_TITLE = 8  // 刷新申请售后title
        const val EVENT_REFRESH_APPLY = 9  // 刷新申请售后

        const val EXCHANGE_GOODS_TYPE = 2 // 换货商品
        const val REFUND_GOODS_TYPE = 4 // 退款
        const val RETURN_GOODS_TYPE = 5 // 退货商品

        const val PAGE_SIZE = 20 // 分页
    }
}
