/*
 * Supplies help service, notices and type data by delegating to ApiService; two of these calls
 * pass a fixed argument the caller cannot choose.
 */
package com.dalverix.salehelp.mvp.m

import com.dalverix.library.network.ApiClient
import com.dalverix.library.network.base.BaseModel
import com.dalverix.salehelp.api.ApiService
import com.dalverix.salehelp.ui.entity.HelpNoticesBean
import com.dalverix.salehelp.ui.entity.HelpServiceBean
import com.dalverix.salehelp.ui.entity.HelpTypeBean
import io.reactivex.Observable

class SaleHelpModel : BaseModel() {

    private val apiService: ApiService = ApiClient.getInstance().create(
        ApiService::class.java)

    fun getHelpService() : Observable<HelpServiceBean> {
        return apiService.getHelpService()
    }

    /**
     * The literal "1" is hardcoded here and in getHelpType, so changing it means editing this
     * class.
     */
    fun getHelpNotices() : Observable<HelpNoticesBean> {
        return apiService.getHelpNotices("1")
    }

    fun getHelpType(): Observable<HelpTypeBean> {
        return apiService.getHelpType("1")
    }
}
