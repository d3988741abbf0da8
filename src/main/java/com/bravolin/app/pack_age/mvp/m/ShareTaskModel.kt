/*
 * Thin model layer that builds the share task service from the shared ApiClient. It returns that
 * service's Observables unchanged, without mapping or scheduling.
 */
package com.bravolin.app.pack_age.mvp.m

import com.bravolin.app.pack_age.api.ShareTaskApiService
import com.bravolin.app.pack_age.entity.CheckFirstShareBean
import com.dalverix.library.network.ApiClient
import com.dalverix.library.network.base.BaseModel
import com.dalverix.library.network.base.entity.BaseRespEntity
import io.reactivex.Observable

class ShareTaskModel : BaseModel() {

    /**
     * The service is created when the model is constructed, so each ShareTaskModel holds its own
     * service proxy.
     */
    private val shareTaskApi: ShareTaskApiService =
        ApiClient.getInstance().create(
            ShareTaskApiService::class.java
        )


    fun completeTask(subjectId: String?): Observable<BaseRespEntity?> {
        return shareTaskApi.completeTask(subjectId)
    }

    fun checkFirstFinishPop(): Observable<CheckFirstShareBean?> {
        return shareTaskApi.checkFirstFinishPop()
    }
}
