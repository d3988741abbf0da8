package com.dalverix.integral.util.bubble

import com.dalverix.integral.bean.BubbleEntity

/**
 * 积分泡泡飞 自定义计数View 动画监听
 */
interface OnIntegralBubbleAnimListener {
    /**
     * 动画结束
     */
    fun onAnimEnd(data: BubbleEntity)

    /**
     * 动画进行到0.3时回调
     */
    fun onResetBubble(data: BubbleEntity)
}
