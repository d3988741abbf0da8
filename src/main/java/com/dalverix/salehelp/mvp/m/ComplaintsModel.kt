/*
 * Forwards complaint submission, category lookup and suggestion-status requests straight to
 * ApiService and returns its Observables unchanged, so callers subscribe and handle threading and
 * errors themselves.
 */
package com.dalverix.salehelp.mvp.m

import com.dalverix.library.network.ApiClient
import com.dalverix.library.network.base.BaseModel
import com.dalverix.library.network.base.entity.BaseRespEntity
import com.dalverix.salehelp.api.ApiService
import com.dalverix.salehelp.ui.entity.ComplaintsSubmitRequest
import com.dalverix.salehelp.ui.entity.SecTypeBean
import io.reactivex.Observable

class ComplaintsModel : BaseModel(){

    /**
     * Built once per model instance from the shared ApiClient; every method below only delegates
     * to it.
     */
    private val apiService: ApiService = ApiClient.getInstance().create(
        ApiService::class.java
    )

    fun complaintsSubmit(complaintsRequest: ComplaintsSubmitRequest): Observable<BaseRespEntity> {
        return apiService.complaintsSubmit(complaintsRequest)
    }

    /**
     * 投诉原因、建议分类
     */
    fun getSecType(map : Map<String, Int>) : Observable<SecTypeBean> {
        return apiService.getSecType(map)
    }

    /**
     * 建议状态
     */
    fun getSugStatus(): Observable<String> {
        return apiService.getSugStatus()
    }
}
