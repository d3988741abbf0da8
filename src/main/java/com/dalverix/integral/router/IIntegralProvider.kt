/*
 * Declares an ARouter provider for the integral center's whole-page scroll switch, found under the
 * ROUTER_SERVICE path.
 */
package com.dalverix.integral.router

import com.alibaba.android.arouter.facade.template.IProvider

interface IIntegralProvider : IProvider {
    //积分中心配置
    //是否支持整体滚动
    var integralScrollEnable: Boolean

    companion object{
        @JvmStatic
        var ROUTER_SERVICE ="/integral/configSet"

    }
}
