/*
 * Shows the detail page of one after-sale ticket and lets the user act on it. The ticket id comes
 * from the fragment arguments, and `presenter.getTicketDetail` is asked to load it.
 * `onTicketDetail` then fills the tracking or return-address card, the status header, the stage
 * progress, the action buttons, the goods block and the ticket rows. Action buttons go to
 * `onClick(view, position, t)`, which chooses cancel, customer service, re-apply or plain routing
 * by URL prefix. EventBus is registered in `initData` and unregistered in `onDestroyView`, and an
 * `EVENT_SUBMIT_LOGISTICS` event reloads the ticket.
 */
package com.dalverix.aftersale.ui.detail

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.dalverix.aftersale.ApplyForConstant
import com.dalverix.aftersale.R
import com.dalverix.aftersale.adapter.ApplyActionAdapter
import com.dalverix.aftersale.adapter.OnItemChildClickListener
import com.dalverix.aftersale.adapter.TicketDetailAdapter
import com.dalverix.aftersale.bean.AfterSaleEventModel
import com.dalverix.aftersale.bean.ApplyActionBean
import com.dalverix.aftersale.bean.ApplyDetailResponse
import com.dalverix.aftersale.bean.TicketItem
import com.dalverix.aftersale.mvp.p.AfterSaleDetailPresenter
import com.dalverix.aftersale.mvp.v.AfterSaleDetailView
import com.dalverix.aftersale.ui.logistics.LogisticsCodeActivity
import com.dalverix.aftersale.util.HtmlHelper
import com.dalverix.aftersale.view.MultiGoodsView
import com.dalverix.aftersale.view.SingleGoodsView
import com.dalverix.library.framework.base.BaseFragment
import com.dalverix.library.framework.utils.CopyTextUtil
import com.dalverix.library.framework.widgets.font.ThinBoldSpan
import com.dalverix.router.RouterHelper
import com.dalverix.router.provider.IMultipleIntentProvider
import com.dalverix.router.provider.module.common.ICommonProvider
import com.elbevik.widget.dialog.VTNDialog

import java.util.ArrayList

import kotlinx.android.synthetic.main.module_aftersale_fragment_apply_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *补偿申请详情
 */
class ApplySaleDetailFragment : BaseFragment<AfterSaleDetailPresenter>(), AfterSaleDetailView
        , View.OnClickListener, OnItemChildClickListener<ApplyActionBean> {

    // Filled from the "id" argument in initData and empty if that argument is absent. Every reload
    // and cancel request uses it.
    private var mTicketId = ""

    // This view and mTrackView both inflate from viewStub_content. A ViewStub inflates once and
    // then has no parent, so at most one of the two is ever created: whichever section a response
    // needs first.
    private var mSubmitLogisticsInfoView: View? = null
    private var mTrackView: View? = null
    // The adapter is given mTicketDetailsData, which is cleared and rebuilt on each detail
    // response.
    private val mTicketDetailAdapter = TicketDetailAdapter()
    private val mTicketDetailsData = ArrayList<TicketItem>()

    // Remembered from the latest ticketDetail.ticketSn for the constraint_track click, which opens
    // the logistics page with it.
    private var mTicketSn = ""

    companion object {

        /**
         * Stores the id under "id", the key initData reads back.
         */
        fun newInstance(ticketId: String): ApplySaleDetailFragment {

            val bundle = Bundle().apply {
                putString("id", ticketId)
            }

            val applyFragment = ApplySaleDetailFragment()
            applyFragment.arguments = bundle
            return applyFragment
        }
    }

    override fun initData() {
        // Registration comes before the first load, so a logistics-submitted event can trigger a
        // reload. The matching unregister is in onDestroyView.
        EventBus.getDefault().register(this)
        arguments?.apply {
            mTicketId = this.getString("id", "")
        }
        presenter.getTicketDetail(mTicketId)
    }

    override fun getLayoutId() = R.layout.module_aftersale_fragment_apply_detail

    override fun initPresenter() = AfterSaleDetailPresenter(this)

    override fun initView() {
        context?.let {
            // reverseLayout is true, so the first button from the response is laid out at the far
            // end of the horizontal row.
            recycler_action.layoutManager = LinearLayoutManager(it, LinearLayoutManager.HORIZONTAL, true)
            recycler_ticket_detail.layoutManager = LinearLayoutManager(context)
            recycler_ticket_detail.adapter = mTicketDetailAdapter
        }
    }

    // Called for every load and reload. A null entity leaves the screen as it was, and each
    // section below updates only when its part of the response is present.
    override fun onTicketDetail(data: ApplyDetailResponse.Entity?) {
        data?.apply {
            val trackingInfo = this.trackingInfo
            trackingInfo?.let {
                // Only the first tracking entry is shown. The click listener and texts are reset
                // on each response, so they follow the newest entry.
                if (it.isNotEmpty()) {
                    //物流信息布局
                    if (mTrackView == null && viewStub_content.parent != null) {
                        viewStub_content.layoutResource = R.layout.module_aftersale_content_tracking_info
                        mTrackView = viewStub_content.inflate()
                    }

                    mTrackView?.let {
                        val bean = trackingInfo[0]
                        it.setOnClickListener {
                            RouterHelper.getInstance().findRouterServer(IMultipleIntentProvider::class.java).executeIntent(context, "weex://order/orderLogistics.weex.js?sn_id=${bean.shippingNo}")
                        }
                        it.findViewById<TextView>(R.id.tv_content_track_msg).text = HtmlHelper.fromHtml(bean.detail)
                        it.findViewById<TextView>(R.id.tv_content_track_time).text = bean.time
                    }
                }
            }

            this.navigate?.let {

                val statusDesc = it.statusDesc
                statusDesc?.let { desc ->
                    val mStatusText = HtmlHelper.fromHtml(desc)
                    // One ThinBoldSpan covers the whole status text, from 0 to its length.
                    val sp = SpannableString(mStatusText)
                    val span = ThinBoldSpan(0.4F)
                    sp.setSpan(span, 0, sp.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    tv_detail_status.text = sp
                }

                it.subContent?.apply {
                    tv_detail_desc.text = HtmlHelper.fromHtml(this)
                }

                //阶段进度
                if (!it.navigateList.isNullOrEmpty()) {
                    stage_detail.setStagesDes(it.navigateList)
                    stage_detail.visibility = View.VISIBLE
                } else {
                    stage_detail.visibility = View.GONE
                }

                //操作按钮
                if (it.buttonList.isNullOrEmpty()) {
                    recycler_action.visibility = View.GONE
                } else {
                    // A new adapter is built per response, so buttons always match the latest
                    // buttonList. Its child clicks come back to onClick(view, position, t).
                    val actionAdapter = ApplyActionAdapter()
                    actionAdapter.setData(it.buttonList)
                    actionAdapter.onItemChildClickListener = this@ApplySaleDetailFragment
                    recycler_action.adapter = actionAdapter
                    recycler_action.visibility = View.VISIBLE
                }
            }


            //商品信息
            try {
                // The goods stub is inflated only on the first response that has goodsDetail.
                // Later reloads do not change the goods block. Exactly one item uses the
                // single-goods layout; any other count, zero included, uses the multi-goods
                // layout. An exception here is caught so the rest of the response still renders.
                if (viewStub_goods.parent != null) {
                    this.orderGoods?.goodsDetail?.let {
                        if (it.size == 1) {
                            viewStub_goods.layoutResource = R.layout.module_aftersale_content_single_goods
                            val singleGoodsView = viewStub_goods.inflate() as SingleGoodsView
                            singleGoodsView.hideLine()
                            singleGoodsView.setGoodsData(this.orderGoods!!)
                        } else {
                            viewStub_goods.layoutResource = R.layout.module_aftersale_content_multi_goods
                            val multiGoodsView = viewStub_goods.inflate() as MultiGoodsView
                            multiGoodsView.hideLine()
                            multiGoodsView.setGoodsData(this.orderGoods!!, this.orderGoods?.sn)
                        }
                    }
                }
            } catch (e: Exception) {
            }

            //工单信息
            data.ticketDetail?.apply {
                // Clearing first keeps repeated responses from adding duplicate rows. Rows follow
                // a fixed order: code, time, type, reason, count, address, proof files. A null
                // field leaves its row out.
                this@ApplySaleDetailFragment.mTicketDetailsData.clear()
                this.ticketSn?.let {
                    mTicketSn = it
                    this@ApplySaleDetailFragment.mTicketDetailsData.add(TicketItem(2, getString(R.string.module_aftersale_code_title), it, null))
                }
                this.applyTime?.let {
                    this@ApplySaleDetailFragment.mTicketDetailsData.add(TicketItem(1, getString(R.string.module_aftersale_time_title), it, null))
                }

                this.typeName?.let {
                    this@ApplySaleDetailFragment.mTicketDetailsData.add(TicketItem(1, getString(R.string.module_aftersale_type_title), it, null))
                }

                this.applyReason?.let {
                    this@ApplySaleDetailFragment.mTicketDetailsData.add(TicketItem(1, getString(R.string.module_aftersale_reason_title), it, null))
                }

                this.applyNumber?.let {
                    this@ApplySaleDetailFragment.mTicketDetailsData.add(TicketItem(1, getString(R.string.module_aftersale_num_title), it.toString(), null))
                }

                this.shippingAddress?.let {
                    this@ApplySaleDetailFragment.mTicketDetailsData.add(TicketItem(1, getString(R.string.module_aftersale_address_title), this.shippingName + "　" + this.shippingPhone + "\n" + it, null))
                }

                this.files?.let {

                    this@ApplySaleDetailFragment.mTicketDetailsData.add(TicketItem(3, getString(R.string.module_aftersale_proof_title), null, it.toMutableList()))
                }
                // Runs even when every field was null, which clears the list.
                mTicketDetailAdapter.setData(mTicketDetailsData)
            }
            //退货信息
            data.appDepotInfoVO?.let {
                // When contact name, phone or depot address is missing, the return-address card is
                // neither inflated nor updated.
                if (it.contactName == null || this.appDepotInfoVO?.depotAddress == null
                        || it.contactPhone == null) {
                    return@let
                }
                if (mSubmitLogisticsInfoView == null && viewStub_content.parent != null) {
                    viewStub_content.layoutResource = R.layout.module_aftersale_content_submit_logistics_info
                    mSubmitLogisticsInfoView = viewStub_content.inflate()
                }
                mSubmitLogisticsInfoView?.let { submitLogisticsInfoView ->
                    val address = submitLogisticsInfoView.findViewById<TextView>(R.id.tv_submit_logistics_address)
                    val desc = submitLogisticsInfoView.findViewById<TextView>(R.id.tv_submit_logistics_refund_desc)
                    // Both buttons route to onClick(v) below, which tells them apart by id.
                    submitLogisticsInfoView.findViewById<TextView>(R.id.tv_submit_logistics_commit).setOnClickListener(this@ApplySaleDetailFragment)
                    submitLogisticsInfoView.findViewById<TextView>(R.id.tv_submit_logistics_copy).setOnClickListener(this@ApplySaleDetailFragment)
                    address.text = it.contactName + "　" + it.contactPhone + "\n" + it.depotAddress
                    // A null refundNotice keeps whatever text the view already shows.
                    it.refundNotice?.let {
                        desc.text = it
                    }
                }
            }

            try {
                // Hides a return-address card from an earlier response once the depot info
                // disappears. Depot info that is present but incomplete leaves the card as it was.
                if (data.appDepotInfoVO == null) {
                    mSubmitLogisticsInfoView?.let {
                        it.visibility = View.GONE
                    }
                }

            } catch (e: Exception) {
            }
        }

    }

    // After a successful cancel, other screens are told to refresh, and this ticket is loaded
    // again to show its new state.
    override fun cancelTicketResult() {
        //取消成功
        showToast(getString(R.string.module_aftersale_cancel_ticket_hint))
        val eventModel = AfterSaleEventModel()
        // Other subscribers receive EVENT_REFRESH_APPLY; this fragment reacts only to
        // EVENT_SUBMIT_LOGISTICS, so it does not handle its own post.
        eventModel.action = ApplyForConstant.EVENT_REFRESH_APPLY
        EventBus.getDefault().post(eventModel)
        presenter.getTicketDetail(mTicketId)
    }

    // The URL from checkSales is opened through the router provider, and only while the fragment
    // is attached.
    override fun checkSalesResult(url: String) {
        context?.let {
            RouterHelper.getInstance().findRouterServer(IMultipleIntentProvider::class.java).executeIntent(it, url)
        }
    }

    // Shows the error text in a cancelable dialog whose single button just closes it.
    override fun checkSalesErr(errMsg: String) {
        context?.let { context ->
            VTNDialog.Builder(context).setTitle(R.string.module_aftersale_hint).setCancelable(true)
                    .setContent(errMsg)
                    .setPositiveButton(getString(R.string.module_aftersale_know), null).show()
        }
    }

    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {
                R.id.tv_submit_logistics_commit -> {
                    //提交物流
                    val intent = Intent(it.context, LogisticsCodeActivity::class.java)
                    // The ticket id goes under "ticketId"; EVENT_SUBMIT_LOGISTICS then brings the
                    // result back here through onEvent.
                    intent.putExtra("ticketId", this.mTicketId)
                    // Nothing is returned to this fragment. The later EVENT_SUBMIT_LOGISTICS event
                    // drives the refresh.
                    startActivity(intent)
                }
                R.id.constraint_track -> {
                    //查看物流信息
                    RouterHelper.getInstance().findRouterServer(IMultipleIntentProvider::class.java).executeIntent(context, "weex://order/orderLogistics.weex.js?sn_id=${this@ApplySaleDetailFragment.mTicketSn}")
                }

                R.id.tv_submit_logistics_copy -> {
                    //复制地址
                    mSubmitLogisticsInfoView?.apply {
                        val address = this.findViewById<TextView>(R.id.tv_submit_logistics_address)
                        // The copied text is exactly what the card shows: contact name, phone and
                        // address on two lines.
                        CopyTextUtil.copy(address.text.toString(), this.context)
                        showToast(getString(R.string.module_aftersale_copy_success))
                    }
                }
                else -> {}
            }
        }
    }

    // MAIN thread mode lets showLoading and the later UI updates run on the UI thread whichever
    // thread posted the event.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(model: AfterSaleEventModel) {
        if (model.action == ApplyForConstant.EVENT_SUBMIT_LOGISTICS) {
            //填写物流成功
            showLoading()
            presenter.getTicketDetail(mTicketId)
        }
    }


    // The cancel request is sent only after the user confirms. The negative button just closes the
    // dialog.
    private fun showCancelDialog() {
        context?.let { context ->
            VTNDialog.Builder(context).setTitle(R.string.module_aftersale_hint)
                    .setContent(R.string.module_aftersale_cancel_ticket_dialog_content)
                    .setPositiveButton(R.string.module_aftersale_ok) { _, _ ->
                        presenter.cancelTicket(mTicketId)
                    }.setNegativeButton(R.string.module_aftersale_cancel, null)
                    .show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this)

    }

    // A button with a null buttonUrl does nothing. Prefixes are checked in order, and any URL that
    // matches none of them is opened through the router.
    override fun onClick(view: View, position: Int, t: ApplyActionBean) {


        t.buttonUrl?.apply {
            if (this.startsWith("dc://afterSale/cancel")) {
                //取消申请
                showCancelDialog()
            } else if (this.startsWith("dc://ACGIM/openCustomerService")) {
                //极速问
                RouterHelper.getInstance().findRouterServer(ICommonProvider::class.java)?.goToNextPage(view.context)
            } else if (this.startsWith("dc://afterSale/apply")) {
                //再次申请售后
                try {
                    val dclUri: Uri = Uri.parse(this)
                    val ticketId = dclUri.getQueryParameter("ticketId")

                    if (ticketId != null) {
                        //修改售后申请
                        RouterHelper.getInstance().findRouterServer(IMultipleIntentProvider::class.java).executeIntent(view.context, this)
                    } else {

                        //售后申请
                        val orderId = dclUri.getQueryParameter("orderId")
                        val orderGoodsId = dclUri.getQueryParameter("orderGoodsId")
                        // "?orderId=" yields an empty string and "?orderGoodsId=3" alone yields
                        // null, and both show the data-error toast. orderGoodsId may be null when
                        // passed on.
                        if (orderId != null && !TextUtils.isEmpty(orderId)) {
                            presenter.checkSales(orderId, orderGoodsId, this)
                        } else {
                            showToast("数据错误")
                        }
                    }
                } catch (e: Exception) {

                }

            } else {
                RouterHelper.getInstance().findRouterServer(IMultipleIntentProvider::class.java).executeIntent(view.context, this)
            }
        }

    }
}
