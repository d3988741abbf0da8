/*
 * Feeds the help home screen with three independent requests from SaleHelpModel: services, notices
 * and help types. Each one goes through loadNetData. It hands a non-null bean to the matching
 * SaleHelpView method and shows the error message as a toast on failure. The methods share no
 * state, so nothing here requires one to be called before another.
 */
package com.dalverix.salehelp.mvp.p

import com.dalverix.library.framework.base.BasePresenter
import com.dalverix.library.framework.base.callback.INetCallBack
import com.dalverix.salehelp.mvp.m.SaleHelpModel
import com.dalverix.salehelp.mvp.v.SaleHelpView
import com.dalverix.salehelp.ui.entity.HelpNoticesBean
import com.dalverix.salehelp.ui.entity.HelpServiceBean
import com.dalverix.salehelp.ui.entity.HelpTypeBean

class SaleHelpPresenter(view: SaleHelpView) :
    BasePresenter<SaleHelpView>(view) {
    private val model: SaleHelpModel = SaleHelpModel()

    fun getHelpService() {
        // A successful call with a null body is dropped silently, and neither data nor a toast
        // reaches the view. The same holds for the two requests below.
        loadNetData(model.getHelpService(), object : INetCallBack<HelpServiceBean?> {
            override fun onSuccess(response: HelpServiceBean?) {
                response?.let {
                    view?.getHelpService(it)
                }
            }

            override fun onFailed(errorMsg: String, response: HelpServiceBean?) {
                view?.showToast(errorMsg)
            }
        })
    }

    fun getHelpNotices() {
        loadNetData(model.getHelpNotices(), object : INetCallBack<HelpNoticesBean?> {
            override fun onSuccess(response: HelpNoticesBean?) {
                response?.let {
                    view?.getHelpNotices(it)
                }
            }

            override fun onFailed(errorMsg: String, response: HelpNoticesBean?) {
                view?.showToast(errorMsg)
            }
        })
    }

    fun getHelpType() {
        loadNetData(model.getHelpType(), object : INetCallBack<HelpTypeBean?> {
            override fun onSuccess(response: HelpTypeBean?) {
                response?.let {
                    view?.getHelpType(it)
                }
            }

            override fun onFailed(errorMsg: String, response: HelpTypeBean?) {
                view?.showToast(errorMsg)
            }
        })
    }
}
