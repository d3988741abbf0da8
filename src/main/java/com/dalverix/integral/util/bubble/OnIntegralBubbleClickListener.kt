/*
 * Callback receiving the BubbleEntity of a clicked bubble view.
 */
package com.dalverix.integral.util.bubble

import com.dalverix.integral.bean.BubbleEntity

/**
 * 积分泡泡点击事件
 */
interface OnIntegralBubbleClickListener {
    fun onBubbleClick(data: BubbleEntity)
}
