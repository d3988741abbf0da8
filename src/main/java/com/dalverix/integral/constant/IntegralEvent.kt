/*
 * Integer event codes; keep values distinct so they can be told apart.
 */
package com.dalverix.integral.constant

interface IntegralEvent {

    companion object {
        const val EVENT_REFRESH_INTEGRAL = 1 // 刷新积分信息
        const val EVENT_REFRESH_TASK = 2 // 刷新任务列表

    }
}
