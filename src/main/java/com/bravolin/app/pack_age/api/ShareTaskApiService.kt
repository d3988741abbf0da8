/*
 * Declares the Retrofit GET endpoints for the share task. One reports a finished share for a
 * subject id, and the other asks whether the first-finish popup applies. The Domain-Name header
 * tags both requests with gate.
 */
package com.bravolin.app.pack_age.api

import com.bravolin.app.pack_age.entity.CheckFirstShareBean
import com.dalverix.library.network.base.entity.BaseRespEntity
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface ShareTaskApiService {

    /**
     * 完成分享
     * @param subjectId 文章id
     */
    @Headers("Domain-Name: gate")
    @GET("/api/member-point-service/pointTask/completeShareTask")
    fun completeTask(
        @Query("subjectId") subjectId: String?,
    ): Observable<BaseRespEntity?>


    /**
     * 判断弹框
     */
    @Headers("Domain-Name: gate")
    @GET("/api/member-point-service/pointTask/checkFirstFinishShareTaskPop")
    fun checkFirstFinishPop(): Observable<CheckFirstShareBean?>
}
