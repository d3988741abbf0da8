/*
 * Requests one page of orders eligible for after-sale, with an optional keyword filter, from the
 * apply-order API service.
 */
package com.dalverix.aftersale.mvp.m

import android.text.TextUtils

import com.dalverix.aftersale.ApplyForConstant
import com.dalverix.aftersale.api.ApplyOrderApiService
import com.dalverix.aftersale.bean.ApplyOrderResponse
import com.dalverix.library.network.ApiClient
import com.dalverix.library.network.base.BaseModel

import io.reactivex.Observable

class ApplyOrderModel : BaseModel() {

    private val apiService: ApplyOrderApiService = ApiClient.getInstance().create(ApplyOrderApiService::class.java)

    fun getApplyOrderList(keyword: String, page: Int): Observable<ApplyOrderResponse> {
        val map = HashMap<String, String>()
        if (!TextUtils.isEmpty(keyword)) {
            map["keyword"] = keyword
        }
        // The page size is fixed by ApplyForConstant.PAGE_SIZE, so callers supply only the page
        // number. An empty keyword is left out of the map.
        map["size"] = ApplyForConstant.PAGE_SIZE.toString()
        map["page"] = page.toString()
        return apiService.getApplyOrderList(map)
    }
}
