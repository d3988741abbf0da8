/*
 * Fetches suggestion detail by passing a caller-built string map to ApiService and returning its
 * Observable as is.
 */
package com.dalverix.salehelp.mvp.m

import com.dalverix.library.network.ApiClient
import com.dalverix.library.network.base.BaseModel
import com.dalverix.salehelp.api.ApiService
import com.dalverix.salehelp.ui.entity.SugDetailBean
import io.reactivex.Observable

class FeedBackModel : BaseModel(){
    private val apiService: ApiService = ApiClient.getInstance().create(
        ApiService::class.java)

    /**
     * The map is forwarded with no checks here.
     */
    fun getSugDetail(map :Map<String,String>) : Observable<SugDetailBean> {
        return apiService.getSugDetail(map)
    }
}
