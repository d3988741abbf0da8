/*
 * Shows the goods of one or more orders so the user can pick items for an after-sale request.
 * ARouter injection fills orderIdsFormatJsonStr, and initData then turns the intent data into
 * CommodityListReq items and asks the presenter for the commodities. The presenter answers through
 * getCommodityListSuccess, which binds the orders to the RecyclerView, or through
 * getCommodityListFailed, which only hides loading. The toolbar menu passes navigation to an
 * ICommonProvider when the router finds one.
 */
package com.dalverix.aftersale.ui

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.dalverix.aftersale.R
import com.dalverix.aftersale.adapter.CommodityListAdapter
import com.dalverix.aftersale.bean.AfterSaleOrderInfo
import com.dalverix.aftersale.bean.CommodityListReq
import com.dalverix.aftersale.mvp.p.CommodityListPresenter
import com.dalverix.aftersale.mvp.v.IApplyRefundOrderListView
import com.dalverix.buriedpoint.ui.BaseBuriedPointLinkActivity
import com.dalverix.library.framework.widgets.AppToolBar
import com.dalverix.router.RouterHelper
import com.dalverix.router.provider.module.common.ICommonProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import java.util.Collections

/**
 * @ClassName GoodsListActivity
 * @Description 商品列表
 */
class GoodsListActivity : BaseBuriedPointLinkActivity<CommodityListPresenter>(),IApplyRefundOrderListView {

    /**
     * Set from the string-list extra in parseIntentData and kept only as a field.
     */
    private var orderIds: List<String>? = null

    @JvmField
    var orderIdsFormatJsonStr: String? = null

    companion object {
        const val EXTRA_KEY_ORDER_IDS_LIST = "ORDER_IDS_LIST"
    }

    override fun initPresenter(): CommodityListPresenter {
        return CommodityListPresenter(this)
    }

    override fun initView() {
        // Assigns orderIdsFormatJsonStr, which parseIntentData reads; if injection has not run,
        // the JSON path is skipped.
        ARouter.getInstance().inject(this)
        val toolbar = findViewById<AppToolBar>(R.id.toolbar)
        toolbar.setOnMenuClickListener {
            val service = RouterHelper.getInstance().findRouterServer(ICommonProvider::class.java)
            // No registered provider means a menu click does nothing.
            if (service != null) {
               service.goToNextPage(this)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
       val orderIdsList = parseIntentData()
       // A null or empty list sends no request.
       if(!orderIdsList.isNullOrEmpty()) {
            mPresenter!!.getCommodityList(orderIdsList)
       }
    }

    /**
     * 解析传递参数
     */
    private fun parseIntentData(): ArrayList<CommodityListReq>? {
        // 解析不同类型的订单id数组
        var orderIdsList: ArrayList<CommodityListReq>? = null
        val intent: Intent? = intent
        if (intent != null) {
            val mBundle: Bundle? = intent.extras
            if (mBundle != null && mBundle.containsKey(EXTRA_KEY_ORDER_IDS_LIST)) {
                orderIds = mBundle.getStringArrayList(EXTRA_KEY_ORDER_IDS_LIST)
                // Each id becomes one request with an empty second list; for example, ["11", "12"]
                // gives two requests.
                orderIdsList = ArrayList()
                orderIds?.forEach { orderId ->
                    orderIdsList?.add(CommodityListReq(orderId, Collections.emptyList<String>()))
                }

            }
        }
        // Non-empty JSON replaces the list built from the extras; if parsing throws, the exception
        // is swallowed and the extras-based list, possibly null, is returned.
        if (!orderIdsFormatJsonStr.isNullOrEmpty()) {
            try {
                val type = object :  TypeToken<List<CommodityListReq>>() {}.type
                orderIdsList = GsonUtils.fromJson<ArrayList<CommodityListReq>>(orderIdsFormatJsonStr, type)
            } catch (e: Exception) {

            }
        }
        return orderIdsList
    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.module_aftersale_activity_apply_goods_list
    }

    override fun getCommodityListSuccess(orderList: MutableList<AfterSaleOrderInfo>?) {
        hideLoading()
        // A null list leaves the RecyclerView as it was; each success installs a new adapter.
        if (orderList != null) {
            val goodsList = findViewById<RecyclerView>(R.id.goodsList)
            goodsList.adapter = CommodityListAdapter(orderList)
        }
    }

    override fun getCommodityListFailed(errorMsg: String?) {
        // The error message is dropped, so a failure only ends the loading state.
        hideLoading()
    }

}
