/*
 * Callbacks through which UserIntegralPresenter delivers balance, unclaimed bubbles, sign-in data
 * and claim or sign-in outcomes. onBubbleErr reports a failed bubble load, and onDoSignSuccess may
 * receive null data.
 */
package com.dalverix.integral.mvp.v

import com.dalverix.integral.bean.DoSignResponse
import com.dalverix.integral.bean.IntegralBubbleResponse
import com.dalverix.integral.bean.SignedInResponse
import com.dalverix.integral.bean.UserIntegralResponse
import com.dalverix.library.framework.base.IView

interface UserIntegralView : IView {
    fun onIntegralResult(data: UserIntegralResponse.Entity)

    fun onBubbleResult(data: List<IntegralBubbleResponse.Entity>)

    fun onBubbleErr()

    fun onSignInResult(data: SignedInResponse.Entity)

    fun onReceiveResult()

    fun onDoSignSuccess(data: DoSignResponse.Entity?)
}
