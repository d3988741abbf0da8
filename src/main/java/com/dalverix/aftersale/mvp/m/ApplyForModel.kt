/*
 * Fetches after-sale application lists and sub-orders through the apply-for API service, passing
 * string-keyed query maps built from order ids.
 */
package com.dalverix.aftersale.mvp.m

import android.text.TextUtils

import com.dalverix.aftersale.api.ApplyForApiService
import com.dalverix.aftersale.bean.ApplyForListResponse
import com.dalverix.aftersale.bean.RelevanceOrderResp
import com.dalverix.library.network.ApiClient
import com.dalverix.library.network.base.BaseModel

import io.reactivex.Observable

class ApplyForModel : BaseModel() {

    private val apiService: ApplyForApiService = ApiClient.getInstance().create(ApplyForApiService::class.java)

    /**
     * Empty ids are left out of the map, so orderGoodsId "" with orderId "7" sends only
     * {orderId=7}.
     */
    fun getApplyForList(orderGoodsId: String, orderId: String): Observable<ApplyForListResponse> {
        val map = HashMap<String, String>()
        if (!TextUtils.isEmpty(orderGoodsId)) {
            map["orderGoodsId"] = orderGoodsId
        }
        if (!TextUtils.isEmpty(orderId)) {
            map["orderId"] = orderId
        }

        return apiService.getApplyForList(map)
    }

    /**
     * Unlike getApplyForList, this always puts orderId, even when it is empty.
     */
    fun getSubOrderList(orderId: String): Observable<RelevanceOrderResp> {
        val map = HashMap<String, String>()
        map["orderId"] = orderId
        return apiService.getSubOrder(map)
    }
}
