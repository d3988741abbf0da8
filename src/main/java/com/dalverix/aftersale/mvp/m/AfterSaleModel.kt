/*
 * Exposes after-sale ticket and order calls as RxJava Observables, using an API service created
 * from the shared ApiClient when each model is built. Most methods hand their arguments straight
 * to that service. checkSales first builds a parameter map and leaves out blank ids, so the
 * service only receives keys that were actually supplied.
 */
package com.dalverix.aftersale.mvp.m

import android.text.TextUtils

import com.dalverix.aftersale.api.AfterSaleApiService
import com.dalverix.aftersale.bean.ApplyDetailResponse
import com.dalverix.aftersale.bean.CheckSaleResponse
import com.dalverix.aftersale.bean.CommodityListReq
import com.dalverix.aftersale.bean.CommodityListResp
import com.dalverix.library.network.ApiClient
import com.dalverix.library.network.base.BaseModel
import com.dalverix.library.network.base.entity.BaseRespEntity

import io.reactivex.Observable

class AfterSaleModel : BaseModel() {

    private val apiService: AfterSaleApiService = ApiClient.getInstance().create(AfterSaleApiService::class.java)

    fun getTicketDetail(ticketId: String): Observable<ApplyDetailResponse> {
        return apiService.getTicketDetail(ticketId)
    }

    fun cancelTicket(ticketId: String): Observable<BaseRespEntity> {
        return apiService.cancelTicket(ticketId)
    }

    /**
     * goodsId may be null and is checked for that before emptiness, and it is sent under the key
     * orderGoodsId. For example, orderId "12" with goodsId null sends only {orderId=12}.
     */
    fun checkSales(orderId: String, goodsId: String?): Observable<CheckSaleResponse> {
        val hashMap = HashMap<String, Any>()
        if (!TextUtils.isEmpty(orderId)) {
            hashMap["orderId"] = orderId
        }
        if (goodsId != null && !TextUtils.isEmpty(goodsId)) {
            hashMap["orderGoodsId"] = goodsId
        }
        return apiService.checkSales(hashMap)
    }

    fun getAssociatedOrderList(req: MutableList<CommodityListReq>): Observable<CommodityListResp> {
        return apiService.getCommodityList(req)
    }

}
