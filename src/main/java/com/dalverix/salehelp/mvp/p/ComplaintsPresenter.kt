/*
 * Drives the complaint screen: each method passes a request from ComplaintsModel to the inherited
 * loadNetData with a callback, and that callback pushes the outcome into ComplaintsView.
 * Submitting reports success only for response code 0. Category loading forwards any non-null
 * SecTypeBean. The status check parses a raw JSON string to decide on a red dot. Every view call
 * goes through view?, so it is skipped while the view is null.
 */
package com.dalverix.salehelp.mvp.p

import com.dalverix.library.framework.base.BasePresenter
import com.dalverix.library.framework.base.callback.INetCallBack
import com.dalverix.library.network.base.entity.BaseRespEntity
import com.dalverix.salehelp.mvp.m.ComplaintsModel
import com.dalverix.salehelp.mvp.v.ComplaintsView
import com.dalverix.salehelp.ui.entity.ComplaintsSubmitRequest
import com.dalverix.salehelp.ui.entity.SecTypeBean

import org.json.JSONObject

class ComplaintsPresenter(view: ComplaintsView) :
    BasePresenter<ComplaintsView>(view) {

    private val model: ComplaintsModel = ComplaintsModel()

    /**
     * A delivered response whose code is not 0 is dropped with no view call at all; only onFailed
     * shows a toast.
     */
    fun complaintsSubmit(complaintsRequest: ComplaintsSubmitRequest) {
        loadNetData(model.complaintsSubmit(complaintsRequest), object :
            INetCallBack<BaseRespEntity?> {
            override fun onSuccess(response: BaseRespEntity?) {
                if (response?.code == 0) {
                    view?.complaintsSubmitSuccess()
                }
            }

            override fun onFailed(errorMsg: String?, response: BaseRespEntity?) {
                view?.showToast(errorMsg)
            }

        })
    }

    /**
     * Unlike complaintsSubmit and getSugStatus, this shows the loading state before sending the
     * integer parameters in map.
     */
    fun getSecType(map: Map<String, Int>) {
        view?.showLoading()
        loadNetData(model.getSecType(map), object : INetCallBack<SecTypeBean?> {
            override fun onSuccess(response: SecTypeBean?) {
                response?.let {
                    view?.getSecType(it)
                }
            }

            override fun onFailed(errorMsg: String?, response: SecTypeBean?) {
                view?.showToast(errorMsg)
            }

        })
    }

    fun getSugStatus() {
        loadNetData(model.getSugStatus(), object : INetCallBack<String?> {
            override fun onSuccess(response: String?) {
                //请求成功并且有红点时
                response?.let {
                    // JSONObject throws on text that is not a JSON object, so a malformed body
                    // ends this callback with an exception. Example: code 0 with data true shows
                    // the dot, while code 0 with data false, or code 1 with data true, shows
                    // nothing.
                    val jsonObject = JSONObject(it)
                    val codeValue = jsonObject.has("code")
                    val dataValue = jsonObject.has("data")
                    val rightCode = if (codeValue) jsonObject.optInt("code") == 0 else false
                    val rightData =
                        if (dataValue) jsonObject.optBoolean("data", false) else false
                    if (rightCode && rightData) {
                        view?.showRedDot()
                    }
                }
            }

            // Failures are ignored here: no toast and no red dot.
            override fun onFailed(errorMsg: String?, response: String?) {
            }

        })
    }
}
