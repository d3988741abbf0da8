/*
 * Holds one static, mutable switch shared module-wide; it defaults to off.
 */
package com.dalverix.integral.constant

// 积分模块开关配置
class IntegralConfig {
    companion object {
        // 可滚动区域设置
        @JvmStatic
        var isIntegralScrollEnable = false

    }
}
