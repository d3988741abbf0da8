/*
 * Callbacks an IView implements to receive complaint levels, a red-dot signal and submit success.
 */
package com.dalverix.salehelp.mvp.v

import com.dalverix.library.framework.base.IView
import com.dalverix.salehelp.ui.entity.SecTypeBean

interface ComplaintsView:IView {
    //获取投诉等级
    fun getSecType(response: SecTypeBean)
    //显示红点
    fun showRedDot()
    //投诉提交成功
    fun complaintsSubmitSuccess()
}
