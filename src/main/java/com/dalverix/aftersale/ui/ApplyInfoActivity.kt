/*
 * Hosts the after-sale application form and picks an exchange, refund or return fragment by its
 * numeric type. A new application takes the order, goods and type from string extras and adds the
 * fragment at once. When a ticket id is given, the presenter loads the stored application first,
 * and onApplyInfoResult takes the type from it, hands the data to the fragment and then adds it.
 * The activity registers on EventBus in initData, unregisters in onDestroy, and uses those events
 * to change its toolbar title. Activity results are forwarded to every attached fragment.
 */
package com.dalverix.aftersale.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.dalverix.aftersale.ApplyForConstant
import com.dalverix.aftersale.R
import com.dalverix.aftersale.bean.AfterSaleEventModel
import com.dalverix.aftersale.bean.ApplyInfoResponse
import com.dalverix.aftersale.bean.CommitApplyResponse
import com.dalverix.aftersale.bean.PhotoItem
import com.dalverix.aftersale.mvp.p.ApplyInfoPresenter
import com.dalverix.aftersale.mvp.v.ApplyInfoView
import com.dalverix.aftersale.ui.exchange.ExchangeGoodsInfoFragment
import com.dalverix.aftersale.ui.refund.RefundGoodsInfoFragment
import com.dalverix.aftersale.ui.refund.ReturnGoodsInfoFragment
import com.dalverix.buriedpoint.ui.BaseBuriedPointLinkActivity
import com.dalverix.library.framework.widgets.AppToolBar
import com.dalverix.router.RouterHelper
import com.dalverix.router.provider.module.common.ICommonProvider

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ApplyInfoActivity : BaseBuriedPointLinkActivity<ApplyInfoPresenter>(), ApplyInfoView {
    /**
     * These values are parsed from string extras with toInt, and -1 means the extra was absent.
     */
    private var orderId = -1
    private var goodsId = -1
    private var applyType = -1
    /**
     * Set only on the ticket path; the new-application path adds its fragment without storing it.
     */
    private var indexFragment: BaseApplyInfoFragment? = null
    private var ticketId = ""

    companion object {
        const val APPLY_GOODS_ID = "orderGoodsId"
        const val APPLY_ORDER_ID = "orderId"
        const val APPLY_TYPE = "type"
        const val APPLY_TICKET_ID = "ticketId" //申请单id
    }

    override fun initPresenter(): ApplyInfoPresenter {
        return ApplyInfoPresenter(this)
    }

    override fun initView() {
        findViewById<AppToolBar>(R.id.toolbar).setOnMenuClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val serviceProvider =
                    RouterHelper.getInstance().findRouterServer(ICommonProvider::class.java)
                if (serviceProvider != null) {
                    serviceProvider.goToNextPage(this@ApplyInfoActivity)
                }
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Registered here and unregistered in onDestroy, so onEvent receives title updates only
        // while the activity exists.
        EventBus.getDefault().register(this)
        intent?.extras?.run {
            orderId = this.getString(APPLY_ORDER_ID, "-1").toInt()
            goodsId = this.getString(APPLY_GOODS_ID, "-1").toInt()
            applyType = this.getString(APPLY_TYPE, "-1").toInt()
            ticketId = this.getString(APPLY_TICKET_ID, "")
        }
        // Without a ticket id, the fragment is built from the intent type; an unknown type yields
        // null and no fragment is added.
        if (TextUtils.isEmpty(ticketId)) {
            showContent()?.run {
                addFragment(R.id.frame_container, this, false)
            }
        } else {
            // With a ticket id, adding the fragment waits for the loaded data, because the type
            // comes from the response.
            presenter.getApplyInfo(ticketId)
        }
    }

    /**
     * Example: with applyType equal to ApplyForConstant.REFUND_GOODS_TYPE, this returns a
     * RefundGoodsInfoFragment built from the current ids and ticket id.
     */
    private fun showContent(): BaseApplyInfoFragment? = when (applyType) {
        //换货
        ApplyForConstant.EXCHANGE_GOODS_TYPE -> {
            ExchangeGoodsInfoFragment.newInstance(orderId, goodsId, applyType, ticketId)
        }
        //退款
        ApplyForConstant.REFUND_GOODS_TYPE -> {
            RefundGoodsInfoFragment.newInstance(orderId, goodsId, applyType, ticketId)
        }
        //退货
        ApplyForConstant.RETURN_GOODS_TYPE -> {
            ReturnGoodsInfoFragment.newInstance(orderId, goodsId, applyType, ticketId)
        }
        else -> null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every fragment in the manager gets the result, and each is left to match its own request
        // code.
        val fragments = supportFragmentManager.fragments
        if (fragments.isNotEmpty()) {
            fragments.forEach {
                it.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.module_aftersale_activity_apply_container
    }

    override fun onCompressErr() {
    }

    override fun onApplyInfoResult(data: ApplyInfoResponse.Entity?) {
        // A null entity leaves the container empty; the catch covers a non-numeric type, which
        // toInt rejects.
        if (data != null) {
            try {
                applyType = data.type.toInt()
                indexFragment = showContent()
                indexFragment?.run {
                    this.onApplyInfoResult(data)
                    addFragment(R.id.frame_container, this, false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onSubmitResult(data: CommitApplyResponse.Entity) {
    }

    override fun onUploadErr(completeFile: MutableList<PhotoItem>, count: Int) {
    }

    /**
     * Runs on the main thread because it touches the toolbar; only EVENT_APPLY_TITLE events with a
     * non-null message change the title, with 申请 put before the message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(model: AfterSaleEventModel) {
        //更新标题
        if (model.action == ApplyForConstant.EVENT_APPLY_TITLE) {
            model.message?.apply {
                findViewById<AppToolBar>(R.id.toolbar).setTitle("申请" + this)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
