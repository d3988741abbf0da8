/*
 * Callbacks a presenter uses to hand an after-sale ticket's detail, the cancel outcome, and the
 * sales-check URL or error to the screen.
 */
package com.dalverix.aftersale.mvp.v

import com.dalverix.aftersale.bean.ApplyDetailResponse
import com.dalverix.library.framework.base.IView

interface AfterSaleDetailView : IView {
    fun onTicketDetail(data: ApplyDetailResponse.Entity?)
    fun cancelTicketResult()
    fun checkSalesErr(errMsg: String)
    fun checkSalesResult(url: String)
}
