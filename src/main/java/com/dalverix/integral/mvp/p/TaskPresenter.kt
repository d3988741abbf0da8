/*
 * Fetches the point task list and claims a task's points, handing each network result to a
 * TaskView through loadNetData callbacks. Both requests report failure only as a toast, and only
 * when an error message is present.
 */
package com.dalverix.integral.mvp.p

import com.dalverix.integral.bean.TaskResponse
import com.dalverix.integral.mvp.m.TaskModel
import com.dalverix.integral.mvp.m.UserIntegralModel
import com.dalverix.integral.mvp.v.TaskView
import com.dalverix.library.framework.base.BasePresenter
import com.dalverix.library.framework.base.callback.INetCallBack
import com.dalverix.library.network.base.entity.BaseRespEntity

class TaskPresenter(view: TaskView?) : BasePresenter<TaskView?>(view) {
    private val model = TaskModel()
    private val userIntegralModel = UserIntegralModel()
    fun getAppTaskList(isMessagePush: Boolean) {
        val observable = model.getAppPointTaskList(isMessagePush)
        loadNetData(observable, object : INetCallBack<TaskResponse> {
            override fun onSuccess(response: TaskResponse?) {
                // A null response or null data leaves the view untouched; otherwise the entities
                // are copied into a new mutable list before being handed over.
                response?.data?.let {
                    view?.onTaskResult(it.toMutableList())
                }
            }

            override fun onFailed(errorMsg: String?, response: TaskResponse?) {
                errorMsg?.apply {
                    view?.showToast(this)
                }
            }

        })
    }


    /**
     * position and id come back unchanged on success, so the view can match the result to the row
     * that was tapped.
     */
    fun receivePoint(position: Int, id: String) {
        view?.showLoading()
        val observable = userIntegralModel.receivePoint(id)
        loadNetData(observable, object : INetCallBack<BaseRespEntity> {
            override fun onSuccess(response: BaseRespEntity?) {
                view?.onReceivePointResult(position, id)
            }

            override fun onFailed(errorMsg: String?, response: BaseRespEntity?) {
                errorMsg?.apply {
                    view?.showToast(this)
                }
            }

        })
    }
}
