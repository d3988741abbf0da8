package com.dalverix.integral.api

import com.dalverix.integral.bean.TaskResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/**
 * 任务相关请求
 */
interface TaskApiService {

    /**
     * 获取APP端积分中心任务配置列表
     * isMessagePush：是否关注推送消息
     */
    @GET("/api/member-point-service/pointTask/getAppPointTaskList")
    @Headers("Domain-Name: gate")
    fun getAppPointTaskList(@Query("isMessagePush") isMessagePush: Boolean): Observable<TaskResponse>

}
