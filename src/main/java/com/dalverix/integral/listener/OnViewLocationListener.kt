package com.dalverix.integral.listener

import android.graphics.Rect
import android.view.View

/**
 * Declared as fun interface so Kotlin callers can pass a lambda.
 */
fun interface OnViewLocationListener {

    /**
     * 获取view的位置
     * @param view  View
     * @param rect  Rect
     */
    fun onViewLocation(view: View, rect: Rect)
}
