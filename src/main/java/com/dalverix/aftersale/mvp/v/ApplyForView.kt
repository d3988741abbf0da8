/*
 * Screen callbacks for the apply-type page: the list of application types, and the linked
 * sub-order lookup's success or failure message.
 */
package com.dalverix.aftersale.mvp.v

import com.dalverix.aftersale.bean.ApplyForListResponse
import com.dalverix.aftersale.bean.RelevanceOrderResp
import com.dalverix.library.framework.base.IView

interface ApplyForView : IView {
    fun requestApplyForResult(response: ApplyForListResponse)

    fun getSubOrderSuccess(response: RelevanceOrderResp)

    fun getSubOrderListFailed(error: String)
}
