/*
 * Callbacks that deliver the commodity list for a refund order, or a nullable error message.
 */
package com.dalverix.aftersale.mvp.v

import com.dalverix.aftersale.bean.AfterSaleOrderInfo
import com.dalverix.library.framework.base.IView

interface IApplyRefundOrderListView : IView {
    fun getCommodityListSuccess(orderList: MutableList<AfterSaleOrderInfo>?)
    fun getCommodityListFailed(errorMsg: String?)
}
