/*
 * Backs the search screen. getHotSearch asks SaleSearchModel for hot search data with no input,
 * and getRealTimeSearch sends the typed keyword for live results. Both go through loadNetData,
 * forward a non-null bean to SaleSearchView and show failures as a toast.
 */
package com.dalverix.salehelp.mvp.p

import com.dalverix.library.framework.base.BasePresenter
import com.dalverix.library.framework.base.callback.INetCallBack
import com.dalverix.salehelp.mvp.m.SaleSearchModel
import com.dalverix.salehelp.mvp.v.SaleSearchView
import com.dalverix.salehelp.ui.entity.HotSearchBean
import com.dalverix.salehelp.ui.entity.RealTimeSearchBean

class SaleSearchPresenter(view: SaleSearchView) :
    BasePresenter<SaleSearchView>(view) {
    private val model: SaleSearchModel = SaleSearchModel()

    fun getHotSearch() {
        loadNetData(model.getHotSearch(), object : INetCallBack<HotSearchBean?> {
            override fun onSuccess(response: HotSearchBean?) {
                response?.let {
                    view?.getHotSearch(it)
                }
            }

            override fun onFailed(errorMsg: String, response: HotSearchBean?) {
                view?.showToast(errorMsg)
            }
        })
    }

    /**
     * The keyword is passed unchanged, so an empty or blank string is sent as it is. Nothing here
     * cancels an earlier request, so any response that arrives is forwarded, whichever keyword it
     * was for.
     */
    fun getRealTimeSearch(keyword: String) {
        loadNetData(model.getRealTimeSearch(keyword), object : INetCallBack<RealTimeSearchBean?> {
            override fun onSuccess(response: RealTimeSearchBean?) {
                response?.let {
                    view?.getRealTimeSearch(it)
                }
            }

            override fun onFailed(errorMsg: String, response: RealTimeSearchBean?) {
                view?.showToast(errorMsg)
            }
        })
    }
}
