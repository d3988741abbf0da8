/*
 * Callbacks for a list of after-sale applications: the loaded list or its error, a cancel at a
 * given position, and the sales-check outcomes.
 */
package com.dalverix.aftersale.mvp.v

import com.dalverix.aftersale.bean.ApplyOrderResponse
import com.dalverix.library.framework.base.IView

interface ApplyOrderListView : IView {
    fun onApplyOrderListResult(data: MutableList<ApplyOrderResponse.Entity>?)
    fun onApplyOrderListErr(errMsg: String)
    fun cancelTicketResult(position: Int)
    fun checkSalesErr(errMsg: String)
    fun checkSalesResult(url: String)
}
