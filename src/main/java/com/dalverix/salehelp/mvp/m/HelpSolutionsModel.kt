/*
 * Loads help solutions by forwarding a caller-supplied string map to ApiService and returning the
 * resulting Observable untransformed.
 */
package com.dalverix.salehelp.mvp.m

import com.dalverix.library.network.ApiClient
import com.dalverix.library.network.base.BaseModel
import com.dalverix.salehelp.api.ApiService
import com.dalverix.salehelp.ui.entity.HelpSolutionsBean
import io.reactivex.Observable

class HelpSolutionsModel : BaseModel(){

    /**
     * One ApiService per model instance, taken from the shared ApiClient.
     */
    private val apiService : ApiService = ApiClient.getInstance().create(ApiService::class.java)

    fun getHelpSolutions(map : Map<String,String>): Observable<HelpSolutionsBean> {
        return apiService.getHelpSolutions(map)
    }
}
