/*
 * Presenter that sends share task requests through the base class's loadNetData and passes the
 * popup check result to the attached CheckIsFirstShareTodayView. It owns its ShareTaskModel and
 * reaches the view through the nullable view property, so a null view skips the update.
 */
package com.bravolin.app.pack_age.mvp.p

import com.bravolin.app.pack_age.entity.CheckFirstShareBean
import com.bravolin.app.pack_age.mvp.m.ShareTaskModel
import com.bravolin.app.pack_age.mvp.v.CheckIsFirstShareTodayView
import com.dalverix.library.framework.base.BasePresenter
import com.dalverix.library.framework.base.callback.INetCallBack
import com.dalverix.library.network.base.entity.BaseRespEntity

class ShareTaskPresenter(shareTodayView: CheckIsFirstShareTodayView) :
    BasePresenter<CheckIsFirstShareTodayView>(shareTodayView) {

    private val shareTaskModel: ShareTaskModel = ShareTaskModel()

    /**
     * Sends the completion report; both callbacks have empty bodies, so no result reaches the
     * view.
     */
    fun completeTask(subjectId: String?) {
        loadNetData(shareTaskModel.completeTask(subjectId),
            object : INetCallBack<BaseRespEntity?> {
                override fun onSuccess(response: BaseRespEntity?) {

                }

                override fun onFailed(errorMsg: String?, response: BaseRespEntity?) {}
            })
    }

    fun checkFirstFinishPop() {
        loadNetData(shareTaskModel.checkFirstFinishPop(),
            object : INetCallBack<CheckFirstShareBean?> {
                override fun onSuccess(response: CheckFirstShareBean?) {
                    // A null body or a failed request makes no view call, so the view receives
                    // isData only from a non-null response.
                    response?.let {
                        view?.checkIsFirstShareToday(it.isData)
                    }
                }

                override fun onFailed(errorMsg: String?, response: CheckFirstShareBean?) {}
            })
    }
}
