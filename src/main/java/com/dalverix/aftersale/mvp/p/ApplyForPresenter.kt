/*
 * Loads data for the after-sale application screen: the apply-for list for one order goods entry
 * and the related sub-orders of an order. Both are handed to ApplyForView as whole response
 * objects.
 */
package com.dalverix.aftersale.mvp.p

import com.dalverix.aftersale.bean.ApplyForListResponse
import com.dalverix.aftersale.bean.RelevanceOrderResp
import com.dalverix.aftersale.mvp.m.ApplyForModel
import com.dalverix.aftersale.mvp.v.ApplyForView
import com.dalverix.library.framework.base.BasePresenter
import com.dalverix.library.framework.base.callback.INetCallBack

/**
 * 售后申请界面
 */
class ApplyForPresenter(view: ApplyForView) : BasePresenter<ApplyForView>(view) {

    private val applyForModel = ApplyForModel()

    /**
     * 获取售后申请界面数据
     */
    fun getApplyForList(orderGoodsId: String, orderId: String) {
        // No loading indicator is shown before this request, unlike getSubOrderList.
        loadNetData(applyForModel.getApplyForList(orderGoodsId, orderId), object : INetCallBack<ApplyForListResponse> {
            override fun onSuccess(success: ApplyForListResponse?) {
                success?.let {
                    view?.requestApplyForResult(it)
                }
            }

            override fun onFailed(error: String, notData: ApplyForListResponse?) {
                view?.showToast(error)
            }
        })
    }

    fun getSubOrderList(orderId: String) {
        view?.showLoading()
        // The trailing true is an extra argument to loadNetData that the apply-for list request
        // does not pass.
        loadNetData(applyForModel.getSubOrderList(orderId), object : INetCallBack<RelevanceOrderResp> {
            override fun onSuccess(success: RelevanceOrderResp?) {
                success?.let {
                    view?.getSubOrderSuccess(it)
                }
            }

            // On failure the view gets both a toast and getSubOrderListFailed with the same
            // message.
            override fun onFailed(error: String, notData: RelevanceOrderResp?) {
                view?.showToast(error)
                view?.getSubOrderListFailed(error)
            }

        }, true)
    }
}
