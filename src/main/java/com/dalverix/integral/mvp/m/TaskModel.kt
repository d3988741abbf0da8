/*
 * Fetches the points task list through a service proxy built when the model is constructed,
 * handing back the returned Observable untouched.
 */
package com.dalverix.integral.mvp.m

import com.dalverix.integral.api.TaskApiService
import com.dalverix.integral.bean.TaskResponse
import com.dalverix.library.network.ApiClient
import com.dalverix.library.network.base.BaseModel

import io.reactivex.Observable

class TaskModel : BaseModel() {
    private val apiService: TaskApiService = ApiClient.getInstance().create(TaskApiService::class.java)

    /**
     * The flag is forwarded unchanged as the service's isMessagePush argument.
     */
    fun getAppPointTaskList(isMessagePush: Boolean) : Observable<TaskResponse> = apiService.getAppPointTaskList(isMessagePush)


}
