/*
 * Loads the user's point balance, unclaimed point bubbles and sign-in list, claims points singly
 * or in bulk, and performs sign-in, forwarding each result to a UserIntegralView. Sign-in goes
 * through IntegralCenterModel and every other call through UserIntegralModel. Each request runs
 * through loadNetData with a callback object. The read calls pass data on only when it is
 * non-null. Most failures toast the error message only when it is non-null.
 */
package com.dalverix.integral.mvp.p

import com.dalverix.integral.bean.DoSignResponse
import com.dalverix.integral.bean.IntegralBubbleResponse
import com.dalverix.integral.bean.SignedInResponse
import com.dalverix.integral.bean.UserIntegralResponse
import com.dalverix.integral.mvp.m.IntegralCenterModel
import com.dalverix.integral.mvp.m.UserIntegralModel
import com.dalverix.integral.mvp.v.UserIntegralView
import com.dalverix.library.framework.base.BasePresenter
import com.dalverix.library.framework.base.callback.INetCallBack
import com.dalverix.library.network.base.entity.BaseRespEntity

class UserIntegralPresenter(view: UserIntegralView?) : BasePresenter<UserIntegralView?>(view) {
    private val model = UserIntegralModel()
    private val integralCenterModel = IntegralCenterModel()

    /**
     * A null response or null data skips onIntegralResult, and this read shows no loading
     * indicator.
     */
    fun getUserIntegral() {
        val observable = model.getUserIntegral()
        loadNetData(observable, object : INetCallBack<UserIntegralResponse> {
            override fun onSuccess(response: UserIntegralResponse?) {
                response?.data?.let {
                    view?.onIntegralResult(it)
                }
            }

            override fun onFailed(errorMsg: String?, response: UserIntegralResponse?) {
                errorMsg?.apply {
                    view?.showToast(this)
                }
            }

        })
    }

    fun getAppUnclaimedList(isMessagePush: Boolean) {
        val observable = model.getAppUnclaimedList(isMessagePush)
        loadNetData(observable, object : INetCallBack<IntegralBubbleResponse> {
            override fun onSuccess(response: IntegralBubbleResponse?) {
                response?.data?.let {
                    view?.onBubbleResult(it)
                }
            }

            override fun onFailed(errorMsg: String?, response: IntegralBubbleResponse?) {
                errorMsg?.apply {
                    view?.showToast(this)
                }
                // Unlike the other failure handlers here, onBubbleErr runs on every failure, even
                // without an error message, so the view is always told when the bubble request
                // fails.
                view?.onBubbleErr()
            }

        })
    }

    fun getSignInList() {
        val observable = model.getPointCenterSignList()
        loadNetData(observable, object : INetCallBack<SignedInResponse> {
            override fun onSuccess(response: SignedInResponse?) {
                response?.data?.let {
                    view?.onSignInResult(it)
                }
            }

            override fun onFailed(errorMsg: String?, response: SignedInResponse?) {
                errorMsg?.apply {
                    view?.showToast(this)
                }
            }

        })
    }

    /**
     * Single and batch claims both end in onReceiveResult with no payload, so the view cannot tell
     * the two apart.
     */
    fun receivePoint(id: String) {
        val observable = model.receivePoint(id)
        loadNetData(observable, object : INetCallBack<BaseRespEntity> {
            override fun onSuccess(response: BaseRespEntity?) {
                view?.onReceiveResult()
            }

            override fun onFailed(errorMsg: String?, response: BaseRespEntity?) {
                errorMsg?.apply {
                    view?.showToast(this)
                }
            }

        })
    }

    /**
     * Takes no id; which points get claimed is left entirely to the model call.
     */
    fun batchReceivePoint() {
        val observable = model.batchReceivePoint()
        loadNetData(observable, object : INetCallBack<BaseRespEntity> {
            override fun onSuccess(response: BaseRespEntity?) {
                view?.onReceiveResult()
            }

            override fun onFailed(errorMsg: String?, response: BaseRespEntity?) {
                errorMsg?.apply {
                    view?.showToast(this)
                }
            }

        })
    }

    /**
     * Shows loading before the request. Success forwards data even when it is null, and failure
     * passes errorMsg to showToast without the null check used elsewhere.
     */
    fun doSign() {
        view?.showLoading()
        val observable = integralCenterModel.doSign()
        loadNetData(observable, object : INetCallBack<DoSignResponse> {
            override fun onSuccess(response: DoSignResponse?) {
                view?.onDoSignSuccess(response?.data)
            }

            override fun onFailed(errorMsg: String?, response: DoSignResponse?) {
                view?.showToast(errorMsg)
            }

        })
    }
}
