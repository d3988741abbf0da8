/*
 * Backs the refund application list: it pages through apply orders by keyword, cancels the ticket
 * of one list row and checks whether an order can enter after-sale. List data comes from
 * ApplyOrderModel, while cancel and eligibility requests reuse AfterSaleModel. Each outcome goes
 * to ApplyOrderListView, and after a cancel the row position is echoed back.
 */
package com.dalverix.aftersale.mvp.p

import android.text.TextUtils
import com.dalverix.aftersale.bean.ApplyOrderResponse
import com.dalverix.aftersale.bean.CheckSaleResponse
import com.dalverix.aftersale.mvp.m.AfterSaleModel
import com.dalverix.aftersale.mvp.m.ApplyOrderModel
import com.dalverix.aftersale.mvp.v.ApplyOrderListView
import com.dalverix.library.framework.base.BasePresenter
import com.dalverix.library.framework.base.callback.INetCallBack
import com.dalverix.library.network.base.entity.BaseRespEntity

/**
 * 申请退款界面
 */
class ApplyOrderPresenter(view: ApplyOrderListView) : BasePresenter<ApplyOrderListView>(view) {

    private val applyOrderModel = ApplyOrderModel()
    private val afterSaleModel = AfterSaleModel()

    /**
     * 获取申请退款列表数据
     * @param keyword String            搜索关键字
     * @param page Int                  第几页
     */
    fun getApplyOrderList(keyword: String, page: Int) {
        // Loading shows only for the first page of a keyword search. For example, keyword "" with
        // page 1 or keyword "abc" with page 2 load without the indicator.
        if (!TextUtils.isEmpty(keyword) && page == 1) {
            view?.showLoading()
        }
        loadNetData(applyOrderModel.getApplyOrderList(keyword, page),
            object : INetCallBack<ApplyOrderResponse> {
                override fun onSuccess(success: ApplyOrderResponse?) {
                    success?.let {
                        // The list is copied into a new mutable list, or passed as null when the
                        // response carries no data.
                        view?.onApplyOrderListResult(it.data?.toMutableList())
                    }
                }

                override fun onFailed(error: String, notData: ApplyOrderResponse?) {
                    // A failure both shows a toast and calls onApplyOrderListErr with the same
                    // message.
                    view?.let {
                        it.showToast(error)
                        it.onApplyOrderListErr(error)
                    }
                }
            })
    }

    /**
     * 取消申请
     */
    fun cancelTicket(ticketId: String, position: Int) {
        view?.showLoading()
        // position is not sent to the server; it is handed back unchanged in cancelTicketResult.
        loadNetData(afterSaleModel.cancelTicket(ticketId), object : INetCallBack<BaseRespEntity> {
            override fun onSuccess(success: BaseRespEntity?) {
                success?.let {
                    view?.cancelTicketResult(position)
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
        loadNetData(afterSaleModel.checkSales(orderId, goodsId), object : INetCallBack<CheckSaleResponse> {
            override fun onSuccess(success: CheckSaleResponse?) {
                success?.data?.let {
                    // Only canApply equal to "1" continues with url; otherwise the tip is shown,
                    // and a null tip gives no callback.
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
                // A null error message shows nothing.
                error?.let {
                    view?.showToast(it)
                }
            }
        })
    }

}
