/*
 * Wraps two ApiService calls for orders, an order list query driven by an OrderListRequest object
 * and an argument-free warehouse list, returning both Observables untouched.
 */
package com.dalverix.salehelp.mvp.m

import com.dalverix.library.network.ApiClient
import com.dalverix.library.network.base.BaseModel
import com.dalverix.salehelp.api.ApiService
import com.dalverix.salehelp.ui.entity.InvoiceDetailResponse
import com.dalverix.salehelp.ui.entity.OrderListRequest
import com.dalverix.salehelp.ui.entity.OrderWareHouseResponse
import io.reactivex.Observable

class OrderListModel : BaseModel() {
    private val apiService: ApiService = ApiClient.getInstance().create(
        ApiService::class.java)

    fun getOrderList(orderListRequest: OrderListRequest) : Observable<InvoiceDetailResponse> {
        return apiService.getOrderList(orderListRequest)
    }

    /**
     * Takes no parameters, so every call makes the same request.
     */
    fun getWarehouses(): Observable<OrderWareHouseResponse> {
        return apiService.getWarehouses()
    }
}
