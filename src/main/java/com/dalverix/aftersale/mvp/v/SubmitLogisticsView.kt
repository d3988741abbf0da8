/*
 * Callbacks for a finished logistics submission and for a nullable list of strings.
 */
package com.dalverix.aftersale.mvp.v

import com.dalverix.library.framework.base.IView

interface SubmitLogisticsView : IView {
    fun onSubmitResult()
    fun onLogisticsData(data: MutableList<String>?)
}
