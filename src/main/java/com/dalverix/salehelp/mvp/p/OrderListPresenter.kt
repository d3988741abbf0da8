/*
 * Loads order data and the warehouse list for OrderListView, each through a request from
 * OrderListModel passed to loadNetData. The two methods treat empty and failing results
 * differently, so the view gets a different contract from each.
 */
package com.dalverix.salehelp.mvp.p

import com.dalverix.library.framework.base.BasePresenter
import com.dalverix.library.framework.base.callback.INetCallBack
import com.dalverix.salehelp.mvp.m.OrderListModel
import com.dalverix.salehelp.mvp.v.OrderListView
import com.dalverix.salehelp.ui.entity.InvoiceDetailResponse
import com.dalverix.salehelp.ui.entity.OrderListRequest
import com.dalverix.salehelp.ui.entity.OrderWareHouseResponse

class OrderListPresenter(
    view: OrderListView
) : BasePresenter<OrderListView>(view) {

    private val model: OrderListModel = OrderListModel()

    fun getOrderList(orderListRequest: OrderListRequest) {
        loadNetData(
            model.getOrderList(orderListRequest),
            object : INetCallBack<InvoiceDetailResponse?> {
                override fun onSuccess(response: InvoiceDetailResponse?) {
                    // Only the inner data is forwarded, and only when both the response and its
                    // data are non-null. A null data field leads to no view call.
                    response?.data?.let {
                        view?.getOrderDetail(it)
                    }
                }

                // A failed order request is ignored: no toast and no view update.
                override fun onFailed(errorMsg: String?, response: InvoiceDetailResponse?) {

                }

            })
    }

    fun getWarehouses() {
        loadNetData(
            model.getWarehouses(),
            object : INetCallBack<OrderWareHouseResponse?> {
                override fun onSuccess(response: OrderWareHouseResponse?) {
                    // Here data is passed on even when null, so getOrderWareHouse must accept
                    // null.
                    val data = response?.data
                    view?.getOrderWareHouse(data)
                }

                override fun onFailed(errorMsg: String?, response: OrderWareHouseResponse?) {
                    view?.showToast(errorMsg)
                }

            })
    }

}
