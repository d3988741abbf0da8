/*
 * Drives the after-sale detail screen: each public method shows loading on the view, starts one
 * request through the shared AfterSaleModel and routes the result back to AfterSaleDetailView.
 * Loading a ticket hands its data to the view, and cancelling only reports that it finished. The
 * eligibility check either passes a URL supplied by the caller back to the view or shows a tip
 * from the server. Failures become toasts, and the calls share no state other than the model.
 */
package com.dalverix.aftersale.mvp.p

import android.text.TextUtils
import com.dalverix.aftersale.bean.ApplyDetailResponse
import com.dalverix.aftersale.bean.CheckSaleResponse
import com.dalverix.aftersale.mvp.m.AfterSaleModel
import com.dalverix.aftersale.mvp.v.AfterSaleDetailView
import com.dalverix.library.framework.base.BasePresenter
import com.dalverix.library.framework.base.callback.INetCallBack
import com.dalverix.library.network.base.entity.BaseRespEntity

/**
 * 售后详情
 */
class AfterSaleDetailPresenter(view: AfterSaleDetailView) : BasePresenter<AfterSaleDetailView>(view) {

    /**
     * One model instance serves all three requests for this presenter's lifetime.
     */
    private val afterSaleModel = AfterSaleModel()

    /**
     * 获取售后申请详情
     * @param ticketId String     售后申请Id
     */
    fun getTicketDetail(ticketId: String) {
        view?.showLoading()
        loadNetData(afterSaleModel.getTicketDetail(ticketId), object : INetCallBack<ApplyDetailResponse> {
            override fun onSuccess(success: ApplyDetailResponse?) {
                // A null response produces no view callback, only the loading shown before the
                // request.
                success?.let {
                    view?.onTicketDetail(it.data)
                }
            }

            override fun onFailed(error: String?, notData: ApplyDetailResponse?) {
                view?.showToast(error)
            }
        })
    }

    /**
     * 取消申请
     */
    fun cancelTicket(ticketId: String) {
        view?.showLoading()
        loadNetData(afterSaleModel.cancelTicket(ticketId), object : INetCallBack<BaseRespEntity> {
            override fun onSuccess(success: BaseRespEntity?) {
                success?.let {
                    view?.cancelTicketResult()
                }
            }

            override fun onFailed(error: String?, notData: BaseRespEntity?) {
                view?.showToast(error)
            }
        })
    }

    /**
     * 检测能否申请售后
     */
    fun checkSales(orderId: String, goodsId: String?, url: String) {
        view?.showLoading()
        // goodsId may be null and is passed to the model as is.
        loadNetData(afterSaleModel.checkSales(orderId, goodsId), object : INetCallBack<CheckSaleResponse> {
            override fun onSuccess(success: CheckSaleResponse?) {
                success?.data?.let {
                    // Only the exact string "1" counts as eligible, so values such as "0", "true"
                    // or null take the else branch. If tip is also null, the view gets no callback
                    // at all.
                    if (TextUtils.equals(it.canApply, "1")) {
                        view?.checkSalesResult(url)
                    } else {
                        it.tip?.let { tip ->
                            view?.checkSalesErr(tip)
                        }
                    }
                }
            }

            override fun onFailed(error: String?, notData: CheckSaleResponse?) {
                // Unlike the other failure paths in this class, a null error message shows no
                // toast.
                error?.let {
                    view?.showToast(it)
                }
            }
        })
    }
}
