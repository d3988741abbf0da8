/*
 * Callbacks through which TaskPresenter delivers the task list and a successful point claim.
 */
package com.dalverix.integral.mvp.v

import com.dalverix.integral.bean.TaskResponse
import com.dalverix.library.framework.base.IView

interface TaskView : IView {
    fun onTaskResult(data: MutableList<TaskResponse.Entity>)

    fun onReceivePointResult(position: Int, id: String)
}
