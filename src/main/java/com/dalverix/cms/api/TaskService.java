/*
 * Retrofit declaration of one GET call that queries activity tasks for a component id and emits
 * the parsed TaskInfoBean through RxJava.
 */
package com.dalverix.cms.api;

import com.dalverix.cms.model.TaskInfoBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface TaskService {

    /**
     * 获取任务列表
     */
    @Headers({"Domain-Name: market-adcontent"})
    @GET("/activity/task/query")
    Observable<TaskInfoBean> getActivityInfo(@Query("componentId") String componentId);
}
