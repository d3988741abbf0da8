/*
 * Lets the user fill in the carrier and tracking number for an after-sale ticket and submit them
 * through SubmitLogisticsPresenter. The ticket id comes from the launching intent. The carrier
 * list is fetched from the presenter on the first tap of the company field, kept in
 * mLogisticsData, and shown in a selection dialog that writes the chosen title into that field. An
 * Rx combineLatest over both text fields drives the commit button's enabled state. Commit
 * validates the fields, shows a confirmation dialog with a coloured summary, and on confirm calls
 * submitExpressage; onSubmitResult then posts an event and finishes the screen.
 */
package com.dalverix.aftersale.ui.logistics

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan

import com.dalverix.aftersale.ApplyForConstant
import com.dalverix.aftersale.R
import com.dalverix.aftersale.bean.AfterSaleEventModel
import com.dalverix.aftersale.mvp.p.SubmitLogisticsPresenter
import com.dalverix.aftersale.mvp.v.SubmitLogisticsView
import com.dalverix.buriedpoint.ui.BaseBuriedPointLinkActivity
import com.dalverix.library.framework.widgets.font.ThinBoldSpan
import com.jakewharton.rxbinding2.widget.RxTextView
import com.elbevik.widget.dialog.VTNDialog
import com.elbevik.widget.dialog.VTNSelectDialog
import com.elbevik.widget.dialog.entity.SelectDataEntity

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

import kotlinx.android.synthetic.main.module_aftersale_activity_logistics_code.*

import org.greenrobot.eventbus.EventBus

/**
 * description:填写物流
 */
class LogisticsCodeActivity : BaseBuriedPointLinkActivity<SubmitLogisticsPresenter>(), SubmitLogisticsView {

    /**
     * Carrier options for the selection dialog, empty until onLogisticsData fills it; its
     * emptiness decides whether a tap on the company field asks the presenter or just reopens the
     * dialog.
     */
    private var mLogisticsData = ArrayList<SelectDataEntity>()
    /**
     * Ticket id from the "ticketId" extra; it stays empty when the intent or extra is absent and
     * is passed unchanged to submitExpressage.
     */
    private var mTicketId: String = ""

    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.module_aftersale_activity_logistics_code
    }

    override fun initData(savedInstanceState: Bundle?) {
        if (intent != null) {
            // The ?. and ?: operators turn a missing extras bundle into an empty id instead of
            // null.
            mTicketId = intent.extras?.getString("ticketId", "") ?: ""
        }
        // An empty id only triggers a toast; initialization continues and the screen stays open.
        if (TextUtils.isEmpty(mTicketId)) {
            showToast("数据异常")
        }
    }

    override fun initView() {
        btn_commit.setOnClickListener {
            val logisticsCompany = tv_logistics_company.text.toString()
            val logisticsCode = edit_logistics_code.text.toString()
            val price = edit_logistics_price.text.toString()
            // Price is not checked: an empty price is accepted and only removes the fare line from
            // the confirmation text.
            if (TextUtils.isEmpty(logisticsCompany)) {
                showToast("请选择物流公司")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(logisticsCode)) {
                showToast("请输入物流单号")
                return@setOnClickListener
            }
            showSubmitDialog(logisticsCompany, logisticsCode, price)
        }
        tv_logistics_company.setOnClickListener {
            // The first tap fetches the carriers, and the dialog opens later from onLogisticsData;
            // later taps reuse the cached list without a new request.
            if (mLogisticsData.isEmpty()) {
                presenter.getLogisticsData()
            } else {
                showLogisticsDialog()
            }
        }
        autoCanClick()
    }

    // The submit button is enabled only when both company and code are filled in
    private fun autoCanClick() {
        val companyObservable = RxTextView.textChanges(tv_logistics_company)
        val codeObservable = RxTextView.textChanges(edit_logistics_code)
        // textChanges emits the current text on subscribe, so combineLatest sets the button state
        // at once.
        val zip = Observable.combineLatest(codeObservable,
                companyObservable,
                BiFunction<CharSequence, CharSequence, Boolean> { code, company ->
                    return@BiFunction !TextUtils.isEmpty(code) && !TextUtils.isEmpty(company)
                })
        bindDisposable(zip.subscribe { canCommit -> btn_commit.isCanClick(canCommit) })
    }

    private fun showLogisticsDialog() {
        VTNSelectDialog.Builder<SelectDataEntity>(this)
                .setTitle("请选择物流公司")
                .setData(mLogisticsData)
                .setCancelable(true)
                .setPositiveButton(R.string.lib_widget_ok) { entity, position ->
                    if (entity != null) {
                        // Setting the text also emits on RxTextView.textChanges, so picking a
                        // carrier re-evaluates the commit button state.
                        tv_logistics_company.text = ThinBoldSpan.getSpanString(entity.title, 0.4f)
                    }
                }
                .show()
    }

    private fun showSubmitDialog(logisticsCompany: String, logisticsCode: String, price: String) {
        // The summary alternates grey label spans and dark value spans, and spanIndex records
        // where each appended segment starts so each span covers exactly that segment. For
        // example, the label is 5 characters, so its span is 0..5. A company of "ABC" then gets
        // 5..8, "\n" sits at 8, and the next label starts at 9.
        val spannableStringBuilder = SpannableStringBuilder("物流公司：")
        spannableStringBuilder.setSpan(ForegroundColorSpan(resources.getColor(R.color.module_framework_color_999999)),
                0,
                spannableStringBuilder.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        var spanIndex = spannableStringBuilder.length
        spannableStringBuilder.append(logisticsCompany)
        spannableStringBuilder.setSpan(ForegroundColorSpan(resources.getColor(R.color.module_aftersale_blank)),
                spanIndex,
                spannableStringBuilder.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.append("\n")
        spanIndex = spannableStringBuilder.length
        spannableStringBuilder.append("物流单号：")
        spannableStringBuilder.setSpan(ForegroundColorSpan(resources.getColor(R.color.module_framework_color_999999)),
                spanIndex,
                spannableStringBuilder.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanIndex = spannableStringBuilder.length
        spannableStringBuilder.append(logisticsCode)
        spannableStringBuilder.setSpan(ForegroundColorSpan(resources.getColor(R.color.module_aftersale_blank)),
                spanIndex,
                spannableStringBuilder.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // The fare line is added only when a price was typed; the value span starts at the price
        // and also covers the appended currency suffix.
        if (!TextUtils.isEmpty(price)) {
            spannableStringBuilder.append("\n")
            spanIndex = spannableStringBuilder.length
            spannableStringBuilder.append("运费：")
            spannableStringBuilder.setSpan(ForegroundColorSpan(resources.getColor(R.color.module_framework_color_999999)),
                    spanIndex,
                    spannableStringBuilder.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanIndex = spannableStringBuilder.length
            spannableStringBuilder.append(price).append("元")
            spannableStringBuilder.setSpan(ForegroundColorSpan(resources.getColor(R.color.module_aftersale_blank)),
                    spanIndex,
                    spannableStringBuilder.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        VTNDialog.Builder(this)
                .setTitle(getString(R.string.module_aftersale_submit_logistics_dialog_title))
                .setContent(spannableStringBuilder)
                .setPositiveButton(getString(R.string.module_aftersale_ok)) { dialog, which ->
                    presenter.submitExpressage(mTicketId, logisticsCompany, logisticsCode, price)
                }
                .setNegativeButton(getString(R.string.module_aftersale_back_change), null)
                .show()
    }

    override fun initPresenter(): SubmitLogisticsPresenter {
        return SubmitLogisticsPresenter(this)
    }

    override fun onLogisticsData(data: MutableList<String>?) {
        // Null means loading failed; the cache is left untouched, so if it was empty the next tap
        // requests again.
        if (data == null) {
            showToast("获取物流公司数据失败")
            return
        }
        // Clearing before the refill keeps entries from doubling if the presenter delivers more
        // than once.
        mLogisticsData.clear()
        data.forEach {
            val selectDataEntity = SelectDataEntity(it)
            mLogisticsData.add(selectDataEntity)
        }
        // Completes the first-tap flow begun in the company field's click handler.
        showLogisticsDialog()
    }

    override fun onSubmitResult() {
        val eventBus = AfterSaleEventModel()
        // Subscribers on the default EventBus receive EVENT_SUBMIT_LOGISTICS before this screen
        // finishes.
        eventBus.action = ApplyForConstant.EVENT_SUBMIT_LOGISTICS
        EventBus.getDefault().post(eventBus)
        finish()
    }
}
