/*
 * Backs the logistics entry screen: it loads customer express names and submits the id, name, no
 * and fee strings. Both requests go through the LogisticsModel held in the field named
 * afterSaleModel.
 */
package com.dalverix.aftersale.mvp.p

import com.dalverix.aftersale.bean.LogisticsResponse
import com.dalverix.aftersale.mvp.m.LogisticsModel
import com.dalverix.aftersale.mvp.v.SubmitLogisticsView
import com.dalverix.library.framework.base.BasePresenter
import com.dalverix.library.framework.base.callback.INetCallBack
import com.dalverix.library.network.base.entity.BaseRespEntity

/**
 * 填写物流信息界面
 */
class SubmitLogisticsPresenter(view: SubmitLogisticsView) : BasePresenter<SubmitLogisticsView>(view) {

    private val afterSaleModel = LogisticsModel()

    /**
     * 获取物流信息数据
     */
    fun getLogisticsData() {
        view?.showLoading()
        loadNetData(afterSaleModel.getLogisticsData(), object : INetCallBack<LogisticsResponse> {
            override fun onSuccess(success: LogisticsResponse?) {
                success?.let {
                    // Only customerExpressName is passed on, copied into a mutable list, or null
                    // when data or the list is absent.
                    view?.onLogisticsData(it.data?.customerExpressName?.toMutableList())
                }
            }

            override fun onFailed(error: String?, notData: LogisticsResponse?) {
                view?.showToast(error)
            }

        })
    }

    fun submitExpressage(id: String, name: String, no: String, fee: String) {
        // No loading is shown before submitting, and the arguments go to the model in the same id,
        // name, no, fee order.
        loadNetData(afterSaleModel.submitExpressage(id, name, no, fee), object : INetCallBack<BaseRespEntity> {
            override fun onSuccess(success: BaseRespEntity?) {
                success?.let {
                    view?.onSubmitResult()
                }
            }

            override fun onFailed(error: String?, notData: BaseRespEntity?) {
                view?.showToast(error)
            }

        })
    }
}
