/*
 * Runs the after-sale application form: initData reads the fragment arguments and, for a first
 * application (empty ticketId), asks ApplyInfoPresenter for the form data. onApplyInfoResult then
 * binds it to ApplyInfoWriteAdapter, shows the commit button and posts the page title over
 * EventBus. The adapter keeps the user's answers in applyRequestData, which the commit button
 * sends to the presenter and which a 500 ms poller checks to enable or disable that button. Item
 * clicks open the address page, the reason picker or the parcel picker. A successful submit shows
 * a dialog and posts a refresh event.
 */
package com.dalverix.aftersale.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalverix.aftersale.ApplyForConstant
import com.dalverix.aftersale.R
import com.dalverix.aftersale.adapter.ApplyInfoWriteAdapter
import com.dalverix.aftersale.adapter.OnItemChildClickListener
import com.dalverix.aftersale.bean.AfterSaleEventModel
import com.dalverix.aftersale.bean.ApplyInfoResponse
import com.dalverix.aftersale.bean.ApplyRequestBean
import com.dalverix.aftersale.bean.CommitApplyResponse
import com.dalverix.aftersale.bean.PhotoItem
import com.dalverix.aftersale.bean.ReasonBean
import com.dalverix.aftersale.mvp.p.ApplyInfoPresenter
import com.dalverix.aftersale.mvp.v.ApplyInfoView
import com.dalverix.aftersale.ui.detail.AfterSaleDetailActivity
import com.dalverix.library.framework.base.BaseFragment
import com.dalverix.library.framework.helper.UIStackHelper
import com.dalverix.library.matisse.Matisse
import com.dalverix.router.RouterHelper
import com.dalverix.router.provider.IMultipleIntentProvider
import com.elbevik.widget.dialog.VTNDialog
import com.elbevik.widget.dialog.VTNSelectDialog
import com.elbevik.widget.dialog.entity.SelectDataEntity
import com.elbevik.widget.view.CommonButton

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

/**
 * 售后申请信息填写
 **/
abstract class BaseApplyInfoFragment : BaseFragment<ApplyInfoPresenter>(), OnItemChildClickListener<ApplyRequestBean>,
    ApplyInfoView {
    var linearLayoutManager: LinearLayoutManager? = null
    val applyInfoAdapter: ApplyInfoWriteAdapter = ApplyInfoWriteAdapter()
    /**
     * orderId, goodsId and applyType use -1 for "not supplied", and initData only checks applyType
     * for it; an empty ticketId marks a first application rather than a follow-up on an existing
     * ticket.
     */
    var orderId = -1
    var goodsId = -1
    /**
     * Last entity passed to onApplyInfoResult, possibly null; onClick and showOrderDialog do
     * nothing while it is null, and initData replays it only when ticketId is set.
     */
    var applyInfo: ApplyInfoResponse.Entity? = null
    var applyType = -1
    var ticketId = ""
    override fun initPresenter(): ApplyInfoPresenter {
        return ApplyInfoPresenter(this)
    }

    /**
     * requireView throws if the view is not yet created, so this must run after the layout is
     * inflated; the poller started here keeps running independently of whether form data has
     * arrived.
     */
    override fun initView() {
        context?.run {
            linearLayoutManager = LinearLayoutManager(this)
            val write: RecyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_info)
            write.setLayoutManager(LinearLayoutManager(this))
            applyInfoAdapter.onItemChildClickListener = this@BaseApplyInfoFragment
            val btnCommit: CommonButton = requireView().findViewById<CommonButton>(R.id.btn_commit)
            btnCommit.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The adapter's current applyRequestData is read at click time, so it reflects
                    // every edit made so far, and applyType tells the presenter which kind of
                    // request to build.
                    getPresenter().commitApply(v.context, applyInfoAdapter.applyRequestData, applyType)
                }
            })
            autoCanSubmit()
        }
    }

    override fun initData() {
        arguments?.run {
            orderId = getInt("orderId", -1)
            goodsId = getInt("orderGoodsId", -1)
            applyType = getInt("type", -1)
            // getString with a default can still yield null to Kotlin here, so the elvis keeps
            // ticketId non-null for the isEmpty check below.
            ticketId = getString("ticketId", "") ?: ""
        }
        if (applyType == -1) {
            showToast("数据异常！")
        } else {
            if (TextUtils.isEmpty(ticketId)) { //如果是首次申请。加载申请信息
                getPresenter().getApplyInfo(applyType, orderId, goodsId)
            } else {
                // No request is made when ticketId is set; if nothing has assigned applyInfo
                // beforehand, the list stays empty.
                applyInfo?.run { onApplyInfoResult(this) }
            }
        }
    }

    /**
     * Dispatch is by the adapter's view type at that position, not by position itself: type 1
     * opens the address URL through the router, 5 the reason picker, 8 the parcel picker, and
     * every other type is ignored.
     */
    override fun onClick(view: View, position: Int, t: ApplyRequestBean) {
        when (applyInfoAdapter.getItemViewType(position)) {
            1 -> RouterHelper.getInstance().findRouterServer(
                IMultipleIntentProvider::class.java).executeIntent(
                context,
                getString(R.string.module_aftersale_weex_address_url)
            )
            5 -> applyInfo?.run { showReasonDialog(applyReason) }
            8 -> showOrderDialog()
            else -> {
            }
        }
    }

    /**
     * applyInfo is overwritten even with null; the adapter is attached and the commit button shown
     * in either case, but it only receives data, and only the title event and top description
     * happen, when data is non-null.
     */
    override fun onApplyInfoResult(data: ApplyInfoResponse.Entity?) {
        applyInfo = data
        context?.run {
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_info)
            if (recyclerView != null) {
                data?.run {
                    applyInfoAdapter.setApplyInfo(this, orderId, goodsId, ticketId)
                }
                recyclerView.adapter = applyInfoAdapter

                val btnCommit: CommonButton = requireView().findViewById<CommonButton>(R.id.btn_commit)
                btnCommit.visibility = View.VISIBLE
            }
            data?.run {
                val model = AfterSaleEventModel().apply {
                    // EVENT_APPLY_TITLE carries the page title built from the apply type.
                    action = ApplyForConstant.EVENT_APPLY_TITLE
                    // For example isWholeOrderType 1 with applyType RETURN_GOODS_TYPE yields the
                    // whole-order string followed by the return-goods string.
                    message = getApplyTitle(this@run)
                }
                EventBus.getDefault().post(model)
                val text: String? = topDesc
                text?.run {
                    // The description view stays in its layout-defined state when topDesc is null.
                    requireView().findViewById<TextView>(R.id.tv_apply_top_desc).let {
                        it.text = text
                        it.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * The picture list is replaced with only the files that did upload, so the next submit retries
     * with those and the user must re-add the count that failed.
     */
    override fun onUploadErr(completeFile: MutableList<PhotoItem>, count: Int) {
        showToast("有" + count + "张图片上传失败，请确认凭证后再次提交")
        applyInfoAdapter.setPicItemData(completeFile)
    }

    override fun onCompressErr() {
        showToast("图片压缩异常，请重新选择图片")
        // Compression failure discards every selected picture rather than keeping a partial list.
        applyInfoAdapter.setPicItemData(ArrayList<PhotoItem>())
    }

    override fun onSubmitResult(data: CommitApplyResponse.Entity) {
        UIStackHelper.getInstance().pop(ApplyForActivity::class.java)
        // Checked after pop, so this asks whether an ApplyForActivity is still on the stack; true
        // switches the negative button to the back-to-order label.
        val hasOrder = UIStackHelper.getInstance().containClass(ApplyForActivity::class.java)
        VTNDialog.Builder(context).setTitle(R.string.module_aftersale_hint).setContent(getString(R.string.module_aftersale_submit_success_content)).setPositiveButton(getString(R.string.module_aftersale_now_see), object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, id: Int) {
                context?.run {
                    // Opens the detail screen for the ticket just created, then finishes the host
                    // activity so the form cannot be resubmitted from the back stack.
                    val intent = Intent(this, AfterSaleDetailActivity::class.java)
                    intent.putExtra("ticketId", data.ticketId)
                    this@BaseApplyInfoFragment.startActivity(intent)
                    activity?.finish()
                }
            }
        }).setNegativeButton(getString(if (hasOrder) R.string.module_aftersale_back_order else R.string.module_aftersale_back_sale), object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, id: Int) {
                activity?.finish()
            }
        }).show()
        // EVENT_REFRESH_APPLY is posted right after the dialog is shown, whichever button is
        // tapped later.
        val model = AfterSaleEventModel().apply { action = ApplyForConstant.EVENT_REFRESH_APPLY }
        EventBus.getDefault().post(model)
    }

    /* ---- 私有流程【显示申请原因弹框、显示是否有包裹弹框】 ---- */
    private fun showReasonDialog(data: List<ReasonBean>?) {
        // A null reason list shows no dialog; the chosen ReasonBean goes straight into the adapter
        // via setReason.
        if (data != null) {
            VTNSelectDialog.Builder<ReasonBean>(context).setTitle(getString(R.string.module_aftersale_select_reason_title)).setData(data).setCancelable(true).setPositiveButton(R.string.lib_widget_ok, object : VTNSelectDialog.OnSelectListener<ReasonBean> {
                override fun onSelect(reasonBean: ReasonBean, position: Int) {
                    applyInfoAdapter.setReason(reasonBean)
                }
            }).show()
        }
    }

    /**
     * Builds a two-entry picker; the adapter receives true only when the picked entry equals
     * realOrder, plus the picked title for display, and nothing is shown until applyInfo is
     * loaded.
     */
    private fun showOrderDialog() {
        if (applyInfo != null) {
            val list: MutableList<SelectDataEntity> = ArrayList()
            val hasOrder = SelectDataEntity().apply {
                title = getString(R.string.module_aftersale_none_order_type)
            }
            val realOrder = SelectDataEntity().apply {
                title = getString(R.string.module_aftersale_get_order_type)
            }
            list.add(hasOrder)
            list.add(realOrder)
            VTNSelectDialog.Builder<SelectDataEntity>(context)
                .setTitle(getString(R.string.module_aftersale_select_order_type_title))
                .setData(list).setCancelable(true)
                .setPositiveButton(R.string.lib_widget_ok, object : VTNSelectDialog.OnSelectListener<SelectDataEntity> {
                    override fun onSelect(selectDataEntity: SelectDataEntity, position: Int) {
                        applyInfoAdapter.setOrderStatus(selectDataEntity == realOrder, selectDataEntity.title)
                    }
                }).show()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.module_aftersale_activity_apply_info
    }

    /*加载图片*/
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results for request code 10001 with RESULT_OK are handled; the selected paths from
        // Matisse are handed to the adapter, and any other result is dropped here.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            applyInfoAdapter.setPicData(Matisse.obtainPathResult(data))
        }
    }

    private fun getApplyTitle(data: ApplyInfoResponse.Entity): String {
        // This local applyType shadows the field, which is why the when below reads
        // this.applyType.
        var applyType = data.isWholeOrderType
        var type = if (applyType == 1) getString(R.string.module_aftersale_whole_order) else ""
        when (this.applyType) {
            ApplyForConstant.REFUND_GOODS_TYPE -> type += getString(R.string.module_aftersale_refund_goods)
            ApplyForConstant.RETURN_GOODS_TYPE -> type += getString(R.string.module_aftersale_return_goods)
            ApplyForConstant.EXCHANGE_GOODS_TYPE -> type += getString(R.string.module_aftersale_exchange_goods)
            else -> type += getString(R.string.module_aftersale_after_sale)
        }
        return type
    }

    // 定时检查填写内容，控制提交按钮是否可点击
    private fun autoCanSubmit() {
        // Every 500 ms on the io scheduler the adapter's request data is evaluated, and the
        // boolean is applied to the commit button on the main thread; take caps the ticks at
        // Int.MAX_VALUE.
        bindDisposable(
            Observable.interval(500, TimeUnit.MILLISECONDS, Schedulers.io())
                .take(Int.MAX_VALUE.toLong())
                .map(object : Function<Long, Boolean> {
                    override fun apply(tick: Long): Boolean {
                        val bean: ApplyRequestBean = applyInfoAdapter.applyRequestData
                        var canSubmit = false
                        val wholeOrderType: Int = bean.isWholeOrderType
                        // Refund needs goods type, reason, a goods count unless whole-order, and
                        // an amount; return and exchange need reason, count unless whole-order,
                        // amount and at least one photo; other types always pass. Example: return
                        // with wholeOrderType 0 and goodsNum -1 stays disabled whatever else is
                        // filled.
                        when (applyType) {
                            ApplyForConstant.REFUND_GOODS_TYPE -> canSubmit =
                                (!TextUtils.isEmpty(bean.getGoodsType) && bean.applyReason != null &&
                                        (wholeOrderType == 1 || bean.goodsNum != -1) && !TextUtils.isEmpty(bean.refundAmount))

                            ApplyForConstant.RETURN_GOODS_TYPE -> {
                                canSubmit =
                                    (bean.applyReason != null && (wholeOrderType == 1 || bean.goodsNum != -1) &&
                                            !TextUtils.isEmpty(bean.refundAmount) && bean.photoItem != null && !bean.photoItem!!.isEmpty())
                            }
                            ApplyForConstant.EXCHANGE_GOODS_TYPE -> canSubmit =
                                (bean.applyReason != null && (wholeOrderType == 1 || bean.goodsNum != -1) && !TextUtils.isEmpty(
                                    bean.refundAmount
                                ) && bean.photoItem != null && !bean.photoItem!!.isEmpty())
                            else -> canSubmit = true
                        }
                        return canSubmit
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe { it ->
                    val btnCommit: CommonButton = requireView().findViewById<CommonButton>(R.id.btn_commit)
                    btnCommit.isCanClick(it!!)
                }
        )
    }

    /**
     * Resolves strings through the last activity on the UI stack, not this fragment's context;
     * with isHtml it wraps the title in the HTML template and parses it with flag 0, and any
     * exception, including a null lastActivity, yields an empty string.
     */
    fun getItemTitle(titleId: Int, isHtml: Boolean = true): CharSequence {
        return try {
            UIStackHelper.getInstance().lastActivity!!.run {
                val title = getString(titleId)
                if (isHtml) HtmlCompat.fromHtml(getString(R.string.module_aftersale_apply_title_html, title), 0, null, null)
                else title
            }
        } catch (e: Exception) {
            ""
        }
    }
}
