/*
 * Shows the goods of an order and the after-sale types that can be applied for, then routes to the
 * application form. initData reads the order and goods ids from the intent and asks the presenter
 * for the type list. requestApplyForResult then inflates a single- or multi-goods header and fills
 * the adapter. Tapping a refund or return type first asks the presenter for linked sub-orders: on
 * success a confirm dialog is shown whose callback opens the form, and on failure the form opens
 * directly. Tapping an exchange type opens the form at once, and mCurrentClickItem carries the
 * tapped type across the asynchronous round trip.
 */
package com.dalverix.aftersale.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalverix.aftersale.ApplyForConstant
import com.dalverix.aftersale.R
import com.dalverix.aftersale.adapter.ApplyForAdapter
import com.dalverix.aftersale.bean.ApplyForItem
import com.dalverix.aftersale.bean.ApplyForListResponse
import com.dalverix.aftersale.bean.RelevanceOrderResp
import com.dalverix.aftersale.mvp.p.ApplyForPresenter
import com.dalverix.aftersale.mvp.v.ApplyForView
import com.dalverix.aftersale.view.AfterSaleConfirmDialog
import com.dalverix.aftersale.view.MultiGoodsView
import com.dalverix.aftersale.view.SingleGoodsView
import com.dalverix.buriedpoint.ui.BaseBuriedPointLinkActivity
import com.dalverix.library.framework.widgets.AppToolBar
import com.dalverix.library.framework.widgets.recyclerview.OnItemClickListener
import com.dalverix.router.RouterHelper
import com.dalverix.router.provider.IMultipleIntentProvider
import com.dalverix.router.provider.module.common.ICommonProvider
import com.lxj.xpopup.XPopup

class ApplyForActivity : BaseBuriedPointLinkActivity<ApplyForPresenter>(),
    ApplyForView, AfterSaleConfirmDialog.AfterSaleConfirmCallback {
    private val applyForAdapter: ApplyForAdapter = ApplyForAdapter()
    /**
     * Set on each accepted tap and read later by the sub-order callbacks; while it is still null,
     * those callbacks do nothing.
     */
    private var mCurrentClickItem: ApplyForItem? = null

    /**
     * Both ids default to empty and are only forwarded to the form when non-empty.
     */
    private var orderId: String = ""
    private var goodsId: String = ""

    companion object {
        const val ORDER_ID = "orderId"
        const val GOODS_ID = "orderGoodsId"
    }

    override fun initPresenter(): ApplyForPresenter {
        return ApplyForPresenter(this)
    }

    override fun initView() {
        findViewById<AppToolBar>(R.id.toolbar).setOnMenuClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val serviceProvider =
                    RouterHelper.getInstance().findRouterServer(ICommonProvider::class.java)

                // The router lookup may return null, and in that case the menu tap does nothing.
                if (serviceProvider != null) {
                    serviceProvider.goToNextPage(this@ApplyForActivity)
                }
            }
        })

        findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(this)
        applyForAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onClick(v: View?, position: Int) {
                val data = applyForAdapter.data[position]
                // A type with canApply 0 shows a toast and leaves mCurrentClickItem unchanged.
                if (data.canApply == 0) {
                    showToast("当前订单不支持申请" + data.title)
                    return
                }
                // Stored before the sub-order request so the later callback knows which type to
                // open.
                mCurrentClickItem = data
                //退款/退货
                if (data.type == ApplyForConstant.REFUND_GOODS_TYPE || data.type == ApplyForConstant.RETURN_GOODS_TYPE) {
                    addConfirmDialog()
                } else {
                    //换货
                    jumpToApplyInfoActivity(data)
                }
            }
        })
        findViewById<RecyclerView>(R.id.recycler).adapter = applyForAdapter
        findViewById<TextView>(R.id.tv_after_sale_explain).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val multipleIntentProvider = RouterHelper.getInstance()
                    .findRouterServer(IMultipleIntentProvider::class.java)
                // Passes the policy URL resource and a title parameter to the router's H5
                // provider.
                multipleIntentProvider.executeIntentH5(this@ApplyForActivity, getString(R.string.module_aftersale_after_sale_desc_url), "title=VTN售后政策服务总则")
            }

        })
    }

    /**
     * The type is sent as a string because ApplyInfoActivity reads all three extras with getString
     * and converts them with toInt.
     */
    private fun jumpToApplyInfoActivity(applyForItem: ApplyForItem) {
        val intent = Intent(this, ApplyInfoActivity::class.java)
        // Empty ids are left out, so ApplyInfoActivity falls back to its default of -1 for them.
        if (!TextUtils.isEmpty(goodsId)) {
            intent.putExtra(ApplyInfoActivity.APPLY_GOODS_ID, goodsId)
        }
        if (!TextUtils.isEmpty(orderId)) {
            intent.putExtra(ApplyInfoActivity.APPLY_ORDER_ID, orderId)
        }
        intent.putExtra(ApplyInfoActivity.APPLY_TYPE, applyForItem.type.toString())
        startActivity(intent)
    }

    private fun addConfirmDialog() {
        // Only requests the sub-orders; the dialog appears in getSubOrderSuccess, and a failure
        // skips straight to the form.
        presenter.getSubOrderList(orderId)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The !! throws when the intent carries no extras bundle; the catch then shows a toast and
        // skips the list request.
        try {
            orderId =
                intent?.extras?.getString(ORDER_ID, "")!!
            goodsId =
                intent?.extras?.getString(GOODS_ID, "")!!
        } catch (e: Exception) {
            showToast("数据异常！")
            return
        }

        presenter.getApplyForList(goodsId, orderId)
    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.module_aftersale_activity_apply_for
    }

    override fun requestApplyForResult(response: ApplyForListResponse) {
        response.data?.let { entity ->
            entity.orderGoods?.let {
                it.goodsDetail?.run {
                    // Exactly one goods line uses the single-goods layout; any other size,
                    // including zero, uses the multi-goods layout together with the order number.
                    if (this.size == 1) {
                        findViewById<ViewStub>(R.id.viewStub).layoutResource =
                            R.layout.module_aftersale_content_single_goods
                        (findViewById<ViewStub>(R.id.viewStub).inflate() as SingleGoodsView).setGoodsData(
                            it
                        )
                    } else {
                        findViewById<ViewStub>(R.id.viewStub).layoutResource =
                                R.layout.module_aftersale_content_multi_goods
                        (findViewById<ViewStub>(R.id.viewStub).inflate() as MultiGoodsView).setGoodsData(it, it.orderSn)
                    }
                }

                // Only types whose canApply is not 0 reach the adapter; a null qualifications list
                // gives an empty adapter.
                val newData = ArrayList<ApplyForItem>().apply {
                    entity.qualifications?.let { innerlist ->
                        innerlist.forEach { innerItem ->
                            if (innerItem.canApply != 0) {
                                add(innerItem)
                            }
                        }
                    }
                }
                applyForAdapter.setData(newData)
                // The explanation link becomes visible only once order goods have arrived; if
                // orderGoods is null, nothing on the screen changes.
                findViewById<TextView>(R.id.tv_after_sale_explain).visibility = View.VISIBLE
            }
        }
    }

    override fun getSubOrderSuccess(response: RelevanceOrderResp) {
        // The activity passes itself as the confirm callback, so confirming the dialog leads to
        // jumpToNextPage.
        XPopup.Builder(this).asCustom(
            AfterSaleConfirmDialog(
                this,
                response.data,
                this
            )
        ).show()
    }

    /**
     * A failed lookup does not block the user: the error text is ignored and the form opens for
     * the remembered type.
     */
    override fun getSubOrderListFailed(error: String) {
        if (mCurrentClickItem != null)
            jumpToApplyInfoActivity(mCurrentClickItem!!)
    }

    /**
     * Implements the dialog callback by opening the form for the type that was tapped before the
     * dialog was shown.
     */
    override fun jumpToNextPage() {
        if (mCurrentClickItem != null)
            jumpToApplyInfoActivity(mCurrentClickItem!!)
    }
}
