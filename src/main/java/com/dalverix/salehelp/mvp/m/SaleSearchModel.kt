/*
 * Backs search by asking ApiService for hot searches and for keyword-based real-time results,
 * returning each Observable as produced.
 */
package com.dalverix.salehelp.mvp.m

import com.dalverix.library.network.ApiClient
import com.dalverix.library.network.base.BaseModel
import com.dalverix.salehelp.api.ApiService
import com.dalverix.salehelp.ui.entity.HotSearchBean
import com.dalverix.salehelp.ui.entity.RealTimeSearchBean
import io.reactivex.Observable

class SaleSearchModel : BaseModel(){
    private val apiService : ApiService = ApiClient.getInstance().create(ApiService::class.java)

    fun getHotSearch(): Observable<HotSearchBean> {
        return apiService.getHotSearch()
    }

    /**
     * The keyword goes through as given, empty or not; no trimming or debouncing happens here.
     */
    fun getRealTimeSearch(keyword: String): Observable<RealTimeSearchBean> {
        return apiService.getRealTimeSearch(keyword)
    }
}
