/*
 * Loads the detail of one suggestion. getSugDetail shows the loading state, sends the string map
 * through FeedBackModel's request via loadNetData, and then either hands a non-null SugDetailBean
 * to FeedBackView or shows the error message as a toast.
 */
package com.dalverix.salehelp.mvp.p

import com.dalverix.library.framework.base.BasePresenter
import com.dalverix.library.framework.base.callback.INetCallBack
import com.dalverix.salehelp.mvp.m.FeedBackModel
import com.dalverix.salehelp.mvp.v.FeedBackView
import com.dalverix.salehelp.ui.entity.SugDetailBean

class FeedBackPresenter(view: FeedBackView) :
    BasePresenter<FeedBackView>(view) {
    private val model: FeedBackModel = FeedBackModel()

    fun getSugDetail(map: Map<String, String>) {
        view?.showLoading()
        loadNetData(model.getSugDetail(map), object : INetCallBack<SugDetailBean?> {
            override fun onSuccess(response: SugDetailBean?) {
                // A successful call with a null body makes no view call.
                response?.let {
                    view?.getSugDetail(it)
                }
            }

            override fun onFailed(errorMsg: String, response: SugDetailBean?) {
                view?.showToast(errorMsg)
            }
        })
    }
}
