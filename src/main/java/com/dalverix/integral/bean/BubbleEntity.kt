package com.dalverix.integral.bean

import android.view.View

/**
 * 积分气泡实体类
 */
class BubbleEntity(val entity: IntegralBubbleResponse.Entity, val view: View)
