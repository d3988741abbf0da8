/*
 * Owns a StopServerModel and a StopServerBean LiveData. doStopServerConfig passes the model's
 * config Observable to BaseViewModel.loadNetData and forwards the outcome to the caller's
 * StatusApiCallBack.
 */
package com.dalverix.stopserver.mvvm.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.dalverix.library.framework.base.callback.INetCallBack
import com.dalverix.stopserver.callback.StatusApiCallBack
import com.dalverix.stopserver.mvvm.data.StopServerBean
import com.dalverix.stopserver.mvvm.model.StopServerModel
import com.dalverix.stopserver.service.base.BaseViewModel

class StopServerVm : BaseViewModel() {
    private var stopServerModel: StopServerModel? = null
    var stopServerBean: MutableLiveData<StopServerBean>

    init {
        if (stopServerModel == null) stopServerModel = StopServerModel()
        stopServerBean = MutableLiveData()
    }


    fun doStopServerConfig(callBack: StatusApiCallBack) {
        loadNetData(
            stopServerModel!!.getStopServerConfig(),
            object : INetCallBack<StopServerBean> {
                override fun onSuccess(response: StopServerBean?) {
                    // A null success response calls neither succ nor fail, so the caller gets no
                    // callback at all.
                    response?.run {
                        callBack.succ(response)
                        Log.d("STOP_SERVER", "onSuccess = $response")
                    }
                }

                // Any partial response is ignored; the caller only receives fail with no details.
                override fun onFailed(errorMsg: String?, response: StopServerBean?) {
                    Log.d("STOP_SERVER", "errorMsg = $errorMsg")
                    callBack.fail()
                }
            })

    }


}
