/*
 * Fetches help solutions for the string parameters in map through HelpSolutionsModel and
 * loadNetData. A non-null HelpSolutionsBean goes to HelpSolutionsView, and a failure is shown as a
 * toast.
 */
package com.dalverix.salehelp.mvp.p

import com.dalverix.library.framework.base.BasePresenter
import com.dalverix.library.framework.base.callback.INetCallBack
import com.dalverix.salehelp.mvp.m.HelpSolutionsModel
import com.dalverix.salehelp.mvp.v.HelpSolutionsView
import com.dalverix.salehelp.ui.entity.HelpSolutionsBean

class HelpSolutionsPresenter(view: HelpSolutionsView) :
    BasePresenter<HelpSolutionsView>(view) {
    private val model: HelpSolutionsModel = HelpSolutionsModel()

    fun getHelpSolutions(map: Map<String, String>) {
        // Unlike the complaint category and feedback detail lookups, this request shows no loading
        // state, and a null success body is dropped silently.
        loadNetData(model.getHelpSolutions(map), object : INetCallBack<HelpSolutionsBean?> {
            override fun onSuccess(response: HelpSolutionsBean?) {
                response?.let {
                    view?.getHelpSolutions(it)
                }
            }

            override fun onFailed(errorMsg: String, response: HelpSolutionsBean?) {
                view?.showToast(errorMsg)
            }
        })
    }
}
