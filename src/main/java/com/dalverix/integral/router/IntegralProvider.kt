/*
 * Implements the provider by reading and writing IntegralConfig.isIntegralScrollEnable directly,
 * so every caller shares one flag; init does nothing.
 */
package com.dalverix.integral.router

import android.content.Context

import com.dalverix.integral.constant.IntegralConfig

class IntegralProvider : IIntegralProvider {
    override var integralScrollEnable: Boolean
        get() {
            return IntegralConfig.isIntegralScrollEnable
        }
        set(enable) {
            IntegralConfig.isIntegralScrollEnable=enable
        }

    override fun init(context: Context?) {
    }
}
