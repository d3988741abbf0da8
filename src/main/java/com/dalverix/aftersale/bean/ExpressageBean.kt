/*
 * Holds the customer's courier company name, tracking number and postage, all as strings.
 */
package com.dalverix.aftersale.bean

import com.dalverix.integral.bean.KOPO

@KOPO
data class ExpressageBean(
    val customerExpressName: String,//物流公司名称
    val customerShippingNo: String,//物流单号
    val customerShippingFee: String//邮费
)
