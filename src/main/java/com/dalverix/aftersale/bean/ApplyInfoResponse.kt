/*
 * Carries the data for filing an after-sale request: the order, reason lists, refundable amounts,
 * item counts, return address and attached files. Amounts and fees arrive as nullable strings
 * rather than numbers, so callers must parse them. The two reason lists are non-null, while
 * personReason may be null. Entity is read-only except canRefundAmount and topDesc, which stay
 * writable after the reply is built.
 */
package com.dalverix.aftersale.bean

import com.dalverix.integral.bean.KOPO

import com.dalverix.library.network.base.entity.BaseRespEntity

class ApplyInfoResponse : BaseRespEntity() {
    var data: Entity? = null
        /**
         * Outside code can read data but not replace it.
         */
        private set

    @KOPO
    class Entity(val appOrder: ApplyOrderBean?,
                 val appPreviewReason: List<ReasonBean>,
                 val applyReason: List<ReasonBean>,
                 var canRefundAmount:String?,
                 val cancelNote: String,
                 val customerNote: String?,
                 /**
                  * 退货数量
                  */
                 val goodsNum: Int?,
                 /**
                  * 退款金额
                  */
                 val hasRefundAmount: String?,
                 /**
                  * 整单取消类型0：不是 1：是
                  */
                 val isWholeOrderType: Int,
                 /**
                  * 最大退货商品数量
                  */
                 val maxCount: Int?,
                 /**
                  * 售后原因
                  */
                 val personReason: ReasonBean?,
                 /**
                  * 售后类型1:仅退款 2:退货退款
                  */
                 val type: String,
                 val shippingAddress: AddressBean?,
                 var topDesc: String?,
                 val files: MutableList<String>?,
                 val getGoods: Boolean?,
                 val canRefundShippingFee: String?,
                 val canRefundTariffFee:String?,
                 val refundTariffFeeTips:String?) {
        /**
         * Returns refundTariffFeeTips unchanged, so a null tip stays null.
         */
        fun getRefundTariffFeeStr(): String? {
            return refundTariffFeeTips
        }
    }
}
