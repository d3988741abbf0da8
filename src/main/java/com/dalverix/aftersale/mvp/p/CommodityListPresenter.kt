/*
 * Requests the goods of associated orders, described by a list of CommodityListReq, through
 * AfterSaleModel and reports the outcome to IApplyRefundOrderListView without a loading indicator.
 */
package com.dalverix.aftersale.mvp.p

import com.dalverix.aftersale.bean.CommodityListReq
import com.dalverix.aftersale.bean.CommodityListResp
import com.dalverix.aftersale.mvp.m.AfterSaleModel
import com.dalverix.aftersale.mvp.v.IApplyRefundOrderListView
import com.dalverix.library.framework.base.BasePresenter
import com.dalverix.library.framework.base.callback.INetCallBack

/**
 * 获取订单商品详情
 */
class CommodityListPresenter(viewI: IApplyRefundOrderListView) : BasePresenter<IApplyRefundOrderListView>(viewI) {
    private val afterSaleModel = AfterSaleModel()

    fun getCommodityList(req: MutableList<CommodityListReq>) {
        loadNetData(afterSaleModel.getAssociatedOrderList(req), object : INetCallBack<CommodityListResp> {
            override fun onSuccess(success: CommodityListResp?) {
                // The view is called even for a null response and then receives null data.
                view?.getCommodityListSuccess(success?.data)
            }

            override fun onFailed(error: String?, notData: CommodityListResp?) {
                // The possibly null error string is forwarded as is, with no toast.
                view?.getCommodityListFailed(error)
            }

        })
    }

}
