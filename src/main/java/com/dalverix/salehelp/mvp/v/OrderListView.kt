/*
 * Order-related IView callbacks with empty default bodies, so implementers override only those
 * they need.
 */
package com.dalverix.salehelp.mvp.v

import com.dalverix.library.framework.base.IView
import com.dalverix.salehelp.ui.entity.InvoiceDetailResponse
import com.dalverix.salehelp.ui.entity.OrderWareHouseResponse

/**
 * des:OrderListView
 **/
interface OrderListView : IView {


    /**
     * Overrides must handle a null list.
     */
    fun getOrderWareHouse(data: List<OrderWareHouseResponse.OrderWareHouse>?) {}

    fun getOrderDetail(data: InvoiceDetailResponse.Data){}


}
