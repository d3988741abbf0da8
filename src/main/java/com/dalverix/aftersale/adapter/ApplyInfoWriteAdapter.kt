/*
 * Drives a RecyclerView form for filing an after-sale request, where each row's type picks a
 * layout and a binding branch, and every editable row writes straight into the shared
 * applyRequestData. setApplyInfo should run before rows bind, because it fills applyInfo,
 * defaultNum and the request defaults (amount, count, note, reason, files, address, goods status)
 * that onBind reads. Later input from the host comes in through setAddress, setReason,
 * setOrderStatus, setPicData and setPicItemData; these change the request and refresh only the
 * matching row through notifyApplyItem. Count edits pass through checkGoodsNum and
 * changeRefundAmount into getRefundAmountDesc, which recomputes the refund amount and its text and
 * then rebinds the price row.
 */
package com.dalverix.aftersale.adapter

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalverix.aftersale.R
import com.dalverix.aftersale.bean.AddressBean
import com.dalverix.aftersale.bean.ApplyInfoResponse
import com.dalverix.aftersale.bean.ApplyInfoWriteItem
import com.dalverix.aftersale.bean.ApplyOrderBean
import com.dalverix.aftersale.bean.ApplyRequestBean
import com.dalverix.aftersale.bean.PhotoItem
import com.dalverix.aftersale.bean.ReasonBean
import com.dalverix.aftersale.view.MultiGoodsView
import com.dalverix.aftersale.view.NinePicUiManager
import com.dalverix.aftersale.view.PriceInputView
import com.dalverix.aftersale.view.SingleGoodsView
import com.dalverix.library.framework.router.IWidgetProvider
import com.dalverix.library.framework.widgets.font.ThinBoldSpan
import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder
import com.dalverix.router.RouterHelper
import com.dalverix.router.provider.IFontProvider
import com.elbevik.widget.view.TextInputView

import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Each row is an ApplyInfoWriteItem whose type field holds one of the companion constants. The
 * adapter itself keeps the form state, so one instance serves one request.
 */
class ApplyInfoWriteAdapter : BaseAdapter<ApplyInfoWriteItem>() {

    // 申请参数
    val applyRequestData = ApplyRequestBean::class.java.newInstance()

    // 组合item点击事件
    var onItemChildClickListener: OnItemChildClickListener<ApplyRequestBean>? = null

    // 图片上传控制器
    private var picUiManager: NinePicUiManager? = null

    // 默认申请参数
    private var applyInfo = ApplyInfoResponse.Entity::class.java.newInstance()
    /**
     * Fallback count written back into the count field when typed input is rejected or cannot be
     * parsed. setApplyInfo sets it from goodsNum and then, if present, from maxCount, so when both
     * exist it ends up as maxCount.
     */
    private var defaultNum = 1

    /**
     * Every known view type inflates its own layout without attaching it to parent. Any other type
     * falls back to the reason layout, so it still gets a holder, but onBind's empty else branch
     * leaves it unbound.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        return when (viewType) {
            ADDRESS_TYPE -> {
                // 地址
                ViewHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.module_aftersale_item_apply_info_address, parent, false)
                )
            }
            EVIDENCE_TYPE -> {
                // 凭证
                ViewHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.module_aftersale_item_apply_info_evidence, parent, false)
                )
            }
            EXPLAIN_TYPE -> {
                // 说明
                ViewHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.module_aftersale_item_apply_info_explain, parent, false)
                )
            }
            NUM_TYPE -> {
                // 数量
                ViewHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.module_aftersale_item_apply_info_num, parent, false)
                )
            }
            REASON_TYPE -> {
                // 原因
                ViewHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.module_aftersale_item_apply_info_reason, parent, false)
                )
            }
            // onBind casts holder.itemView to SingleGoodsView, so the root of this layout must be
            // that view or binding throws ClassCastException.
            SINGLE_GOODS_TYPE -> {
                // 单件
                ViewHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.module_aftersale_content_single_goods, parent, false)
                )
            }
            // onBind casts holder.itemView to MultiGoodsView, so the root of this layout must be
            // that view.
            MULTI_GOODS_TYPE -> {
                // 多件
                ViewHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.module_aftersale_content_multi_goods, parent, false)
                )
            }
            ORDER_TYPE -> {
                // 订单状态
                ViewHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.module_aftersale_item_apply_info_order_status, parent, false)
                )
            }
            PRICE_TYPE -> {
                // 价格
                ViewHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.module_aftersale_item_apply_info_price, parent, false)
                )
            }
            else -> {
                ViewHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.module_aftersale_item_apply_info_reason, parent, false)
                )
            }
        }
    }


    /**
     * Row content comes from applyRequestData and applyInfo; the item supplies only its title.
     * Listeners read onItemChildClickListener when they fire, so a listener set after binding
     * still receives clicks.
     */
    override fun onBind(holder: ViewHolder?, position: Int) {

        val item = data[position]
        // A null holder gives a null type, which falls through to the empty else branch.
        when (holder?.itemViewType) {
            ADDRESS_TYPE -> {
                // 地址
                val tvTitle = holder.findView<TextView>(R.id.tv_item_address_title)
                setTitle(tvTitle, item.title)

                val tvContent = holder.findView<TextView>(R.id.tv_item_address_content)
                // The host receives the shared request object itself, not a copy, together with
                // the bound position.
                holder.itemView.setOnClickListener {
                    onItemChildClickListener?.onClick(it, position, applyRequestData)
                }

                // 默认地址数据
                applyRequestData.address?.let {
                    // Name and mobile are separated by a full-width space, and the full address
                    // goes on a second line. When address is null the text view is not touched.
                    val addressStr = StringBuilder(it.name)
                        .append("　")
                        .append(it.mobile)
                        .append("\n")
                        .append(it.fullAddress)
                    tvContent.text = addressStr
                }
            }
            EVIDENCE_TYPE -> {
                val tvTitle = holder.findView<TextView>(R.id.tv_item_evidence_title)
                setTitle(tvTitle, item.title)

                val rvPic = holder.findView<RecyclerView>(R.id.recycler_item_evidence)
                // Three photos per row in the evidence grid.
                rvPic.layoutManager = GridLayoutManager(rvPic.context, 3)

                val picList = ArrayList<PhotoItem>()
                // A new manager over an empty list is created on every bind and replaces the
                // field. setPicData and setPicItemData therefore act on the manager of the most
                // recently bound evidence row.
                picUiManager = NinePicUiManager(rvPic, picList, object : OnItemChildClickListener<PhotoItem> {
                    override fun onClick(view: View, position: Int, data: PhotoItem) {
                        // 实现图片关闭方法
                        picUiManager?.let {
                            it.remove(position)
                        }
                        // After a removal, photoItem is re-read from the manager's adapter data,
                        // or set to null when that adapter is absent.
                        applyRequestData.photoItem = picUiManager?.run {
                            if (adapter != null){
                                adapter.data
                            }else{
                                null
                            }
                        }
                    }
                })

                // Photos already held by the request are shown again when the row is rebound.
                val savedPhotos = applyRequestData.photoItem
                savedPhotos?.let { setPicItemData(ArrayList(it)) }
                // Server file URLs are used only while photoItem is null. Once setPicItemData
                // stores a list, every later bind takes the saved-photo path above instead.
                applyRequestData.files?.takeIf { savedPhotos == null }?.let {
                    // Each URL goes into the third PhotoItem slot, with 0 and an empty string in
                    // the first two; setPicData puts its strings in the second slot instead.
                    val photoItemList = ArrayList<PhotoItem>()
                    it.forEach { url ->
                        photoItemList.add(PhotoItem(0, "", url))
                    }

                    setPicItemData(photoItemList)
                }
            }
            EXPLAIN_TYPE -> {
                val tvExplain = holder.findView<TextInputView>(R.id.textInput_item_explain)
                val tvOptional = holder.findView<TextView>(R.id.text_item_explain_optional)
                tvOptional.context?.let {
                    tvOptional.text = ThinBoldSpan.getSpanString(
                        it.getString(R.string.module_aftersale_not_required),
                        0.2f
                    )
                }
                // Only a non-null note is written into the input.
                applyRequestData.customerNote?.let {
                    tvExplain.setText(it)
                }

                tvExplain.setOnClickListener {
                    onItemChildClickListener?.onClick(it, position, applyRequestData)
                }

                // The note is overwritten on every change, so the request always holds the latest
                // text without a separate save step.
                tvExplain.setOnTextChangeListener(object : TextInputView.OnTextChangeListener {
                    override fun onTextChanged(text: CharSequence?) {
                        applyRequestData.customerNote = text.toString()
                    }
                })
            }
            NUM_TYPE -> {
                val tvTitle = holder.findView<TextView>(R.id.tv_item_num_title)
                setTitle(tvTitle, item.title)
                val ivReduce = holder.findView<ImageView>(R.id.iv_item_num_reduce)
                val editNum = holder.findView<EditText>(R.id.edit_item_num)

                RouterHelper.getInstance().findRouterServer(IFontProvider::class.java).setLightText(editNum)


                (editNum.getTag(R.id.edit_item_num) as? TextWatcher)?.let {
                    // The watcher from an earlier bind is kept in the view's tag under the field's
                    // own id and removed first. Without this, recycled views would stack watchers,
                    // and each edit would run validation once for every earlier bind.
                    editNum.removeTextChangedListener(it)
                }
                // No watcher is attached at this point, so showing the stored count does not
                // re-run validation or recompute the amount.
                editNum.setText(applyRequestData.goodsNum.toString())
                val numWatcher = object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                // Text that is not a number, or that overflows Int, throws
                                // NumberFormatException and is replaced by defaultNum in the catch
                                // block.
                                val num = s.toString().toInt()

                                // 检查商品数量
                                if (checkGoodsNum(num)) {
                                    applyRequestData.goodsNum = num

                                    // 检查单件全额处理
                                    changeRefundAmount(num)
                                } else {
                                    // setText re-enters this watcher with the default. Example:
                                    // maxCount 3 and typed 5, so the check fails, the text becomes
                                    // 3, and the watcher runs again with 3, which passes and sets
                                    // goodsNum to 3 and recomputes the amount.
                                    editNum.setText(defaultNum.toString())
                                    editNum.setSelection(editNum.text.length)
                                }
                            } catch (e: Exception) {
                                editNum.setText(defaultNum.toString())
                                editNum.setSelection(editNum.text.length)
                            }
                        } else {
                            // -1 marks an empty field. The minus and plus buttons ignore taps
                            // while goodsNum holds it.
                            applyRequestData.goodsNum = -1
                        }
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }
                }
                // The watcher is tagged after it is attached, so the next bind of this holder can
                // find and detach it.
                editNum.addTextChangedListener(numWatcher)
                editNum.setTag(R.id.edit_item_num, numWatcher)

                val ivPlus = holder.findView<ImageView>(R.id.iv_item_num_plus)
                ivReduce.setOnClickListener {
                    if (applyRequestData.goodsNum != -1) {
                        val num = applyRequestData.goodsNum - 1
                        // The minus button stops at 1 and never goes below it. Typed input below 1 is not
                        // blocked here, because checkGoodsNum only checks the upper bound.
                        if (num < 1) {
                            return@setOnClickListener
                        }
                        applyRequestData.goodsNum = num
                        // This setText fires the watcher, which checks the count again and
                        // recomputes the refund amount. goodsNum is already assigned above, so it
                        // is correct before that happens.
                        editNum.setText(num.toString())
                        editNum.setSelection(editNum.text.length)
                    }
                }
                ivPlus.setOnClickListener {
                    if (applyRequestData.goodsNum != -1) {
                        val num = applyRequestData.goodsNum + 1
                        // With maxCount 3 and goodsNum 3, num is 4, the check fails, and the tap
                        // changes nothing.
                        if (checkGoodsNum(num)) {
                            applyRequestData.goodsNum = num
                            editNum.setText(num.toString())
                            editNum.setSelection(editNum.text.length)
                        }
                    }
                }
            }
            REASON_TYPE -> {
                val tvTitle = holder.findView<TextView>(R.id.tv_item_reason_title)
                setTitle(tvTitle, item.title)
                val tvReason = holder.findView<TextView>(R.id.tv_item_reason_content)
                // A null reason clears the text.
                tvReason.text = applyRequestData.applyReason?.name
                holder.itemView.setOnClickListener {
                    onItemChildClickListener?.onClick(it, position, applyRequestData)
                }
            }
            SINGLE_GOODS_TYPE -> {
                val sgv = holder.itemView as SingleGoodsView
                // The goods rows stay blank until setApplyInfo supplies an appOrder.
                applyInfo.appOrder?.let {
                    sgv.setGoodsData(it)
                }
            }
            MULTI_GOODS_TYPE -> {
                val mgv = holder.itemView as MultiGoodsView
                applyInfo.appOrder?.let { applyOrderBean ->
                    mgv.setGoodsData(applyOrderBean, applyOrderBean.sn)
                }
            }
            ORDER_TYPE -> {
                // 订单状态
                val tvTitle = holder.findView<TextView>(R.id.tv_item_order_status_title)
                setTitle(tvTitle, item.title)
                val tvType = holder.findView<TextView>(R.id.tv_item_order_status_content)
                tvType.text = applyRequestData.getGoodsType
                holder.itemView.setOnClickListener {
                    // isEnableClickOrderStatus is set only in setApplyInfo, from getGoods; while
                    // it is true the row ignores taps. setOrderStatus does not change it.
                    if (!applyRequestData.isEnableClickOrderStatus) {
                        onItemChildClickListener?.onClick(it, position, applyRequestData)
                    } else {
                        // 修改状态不响应点击事件
                    }
                }
            }
            PRICE_TYPE -> {
                val etPrice = holder.findView<PriceInputView>(R.id.edit_item_price)
                val ivEdit = holder.findView<ImageView>(R.id.iv_item_edit_price)
                val tvDesc = holder.findView<TextView>(R.id.tv_item_price_desc)
                val tvPriceSymbol = holder.findView<TextView>(R.id.tv_item_price_symbol)
                val tvTitle = holder.findView<TextView>(R.id.tv_item_price_title)
                val tvDuty = holder.findView<TextView>(R.id.tv_refund_duty)
                setTitle(tvTitle, item.title)
                // 金额描述
                applyRequestData.refundAmountDesc?.let {
                    // The description is produced by setApplyInfo or getRefundAmountDesc; when it
                    // is null the view keeps its current text.
                    tvDesc.text = it
                }

                RouterHelper.getInstance().findRouterServer(IFontProvider::class.java)
                    .setRegularText(tvPriceSymbol)
                // 点击编辑图标进入金额输入
                ivEdit.setOnClickListener {
                    // Focus, a cursor at the end, and an implicit soft-keyboard request let the
                    // icon act as an entry point into the amount field.
                    etPrice.requestFocus()
                    etPrice.setSelection(etPrice.text.length)
                    val imm = etPrice.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                    imm?.showSoftInput(etPrice, InputMethodManager.SHOW_IMPLICIT)
                }
                (etPrice.getTag(R.id.edit_item_price) as? TextWatcher)?.let {
                    // The same tag-based detach as the count field, so each bind leaves exactly
                    // one price watcher attached.
                    etPrice.removeTextChangedListener(it)
                }
                val priceWatcher = object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        if (!TextUtils.isEmpty(s)) {
                            // INVISIBLE rather than GONE keeps the symbol's space, so the layout
                            // does not shift as the field empties and fills.
                            tvPriceSymbol.visibility = View.VISIBLE
                            // The raw text is stored as the refund amount without a range check
                            // here; empty text clears it to null.
                            applyRequestData.refundAmount = s.toString()
                        } else {
                            tvPriceSymbol.visibility = View.INVISIBLE
                            applyRequestData.refundAmount = null
                        }
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }
                }
                // Unlike the count row, the watcher is attached before the stored amount is
                // restored. Restoring the amount therefore runs the watcher, which shows the
                // currency symbol.
                etPrice.addTextChangedListener(priceWatcher)
                etPrice.setTag(R.id.edit_item_price, priceWatcher)

                applyRequestData.refundAmount?.let {
                    // The input's upper limit is maxRefundAmount, taken from canRefundAmount in
                    // setApplyInfo or recomputed by changeRefundAmount.
                    etPrice.setMaxValue(applyRequestData.maxRefundAmount)
                    etPrice.setText(it)
                    etPrice.setSelection(etPrice.text.length)
                }

                // The duty line becomes visible only when applyInfo returns a string.
                applyInfo.getRefundTariffFeeStr()?.let {
                    tvDuty.visibility = View.VISIBLE
                    tvDuty.text = it
                }
            }
            else -> {

            }
        }
    }

    /**
     * The view type is the item's type field, so it must match one of the companion constants for
     * a dedicated layout.
     */
    override fun getItemViewType(position: Int): Int {
        return data[position].type
    }

    private fun setTitle(textView: TextView, title: CharSequence?) {
        // 设置标题
        textView.text = title
    }

    /**
     * Copies the server entity into the request and stores it in applyInfo, which the goods rows
     * and the count and price checks read. Call it before the rows bind.
     */
    fun setApplyInfo(
        data: ApplyInfoResponse.Entity,
        orderId: Int,
        orderGoodsId: Int,
        ticketId: String
    ) {
        applyInfo = data

        // 处理构造参数
        data.hasRefundAmount?.let {
            // hasRefundAmount is copied first, so canRefundAmount below only fills the amount when
            // none is stored yet.
            applyRequestData.refundAmount = it
        }
        data.canRefundAmount?.let {
            try {
                if (applyRequestData.refundAmount == null) {
                    // 默认退款金额
                    applyRequestData.refundAmount = it
                }
                // If parsing fails, refundAmount keeps the value just assigned and maxRefundAmount
                // stays unchanged.
                applyRequestData.maxRefundAmount = it.toFloat()
            } catch (e: Exception) {
            }
        }

        // The whole-order type uses the entity's totals; other types compute from the first goods
        // detail.
        if (data.isWholeOrderType == 1) {
            // 整单金额
            var tariffDesc = ""
            // The tax part and the freight part are joined by a full-width comma and wrapped in
            // parentheses. Each part appears only when it parses to a non-zero value. Floats print
            // through toString, so "2" shows as 2.0.
            data.canRefundTariffFee?.let {
                val tax = it.toFloat()
                if (tax != 0f) {
                    tariffDesc = "含税费¥$tax"
                }
            }

            data.canRefundShippingFee?.let {
                val freight = it.toFloat()
                if (freight != 0f) {
                    tariffDesc =
                        if (TextUtils.isEmpty(tariffDesc)) "" else "$tariffDesc，"
                    tariffDesc += "运费¥${freight}"
                }
            }

            if (!TextUtils.isEmpty(tariffDesc)) {
                tariffDesc = "($tariffDesc)"
            }
            // Whole-order text shows canRefundAmount and is left unset when it is missing.
            data.canRefundAmount?.let {
                applyRequestData.refundAmountDesc = "可修改，最多¥$it $tariffDesc"
            }
        } else {

            // 默认商品数量
            data.goodsNum?.let {
                // getRefundAmountDesc also overwrites refundAmount with the computed total, which
                // is why hasRefundAmount is applied again afterwards.
                applyRequestData.goodsNum = it.toInt()
                defaultNum = it.toInt()
                // 更新默认金额
                applyRequestData.refundAmountDesc = data.appOrder?.goodsDetail?.get(0)?.let { bean ->
                    getRefundAmountDesc(it.toInt(), bean)
                }
                // An amount already stored on the ticket is kept.
                data.hasRefundAmount?.let { amount ->
                    applyRequestData.refundAmount = amount
                }
            }
            data.maxCount?.let {
                val maxCount = it.toInt()
                // When goodsNum is missing, maxCount becomes the count, and the computed total
                // becomes the refund amount; hasRefundAmount is not applied again on this path.
                if (data.goodsNum == null) {
                    // 默认数量为最大数量
                    applyRequestData.goodsNum = maxCount
                    // 更新默认金额
                    applyRequestData.refundAmountDesc = data.appOrder?.goodsDetail?.get(0)?.let { bean ->
                        getRefundAmountDesc(maxCount, bean)
                    }
                }
                defaultNum = maxCount
            }
        }

        // 默认备注
        data.customerNote?.let {
            applyRequestData.customerNote = it
        }

        // 默认原因
        data.personReason?.let {
            applyRequestData.applyReason = it
        }

        // 默认图片
        data.files?.let {
            applyRequestData.files = it
        }

        // 默认工单
        data.appOrder?.let {
            it.sn?.let {
                applyRequestData.ticketSn = it
            }
        }

        data.getGoods?.let {
            applyRequestData.getGoods = it
            // The status label is chosen from getGoods, and the same flag disables clicks on the
            // order-status row.
            applyRequestData.getGoodsType = if (it) "已收到货" else "未收到货"
            applyRequestData.isEnableClickOrderStatus = it
        }

        // This assignment has no null check, so a null shippingAddress clears any address set
        // earlier.
        applyRequestData.address = data.shippingAddress
        applyRequestData.orderId = orderId
        applyRequestData.orderGoodsId = orderGoodsId
        applyRequestData.id = ticketId
        applyRequestData.isWholeOrderType = data.isWholeOrderType
    }


    /**
     * Each setter below updates one request field and redraws only the row of that type.
     */
    fun setAddress(address: AddressBean) {
        applyRequestData.address = address
        notifyApplyItem(ADDRESS_TYPE)
    }

    fun setReason(reason: ReasonBean) {
        applyRequestData.applyReason = reason
        notifyApplyItem(REASON_TYPE)
    }

    /**
     * Only the flag and its label change; isEnableClickOrderStatus keeps the value setApplyInfo
     * gave it.
     */
    fun setOrderStatus(isGetGoods: Boolean, statusName: String) {
        applyRequestData.getGoods = isGetGoods
        applyRequestData.getGoodsType = statusName
        notifyApplyItem(ORDER_TYPE)
    }

    /**
     * 检查商品数量
     */
    fun checkGoodsNum(count: Int): Boolean {
        // If maxCount is missing, there is no limit and every count passes.
        val maxCount = applyInfo.maxCount?.toInt() ?: return true
        // A count equal to maxCount passes. Example: maxCount 5, so 5 passes and 6 fails.
        return if (count > maxCount) {
            false
        } else {
            true
        }
    }

    /**
     * Passes when canRefundAmount is null; otherwise the price must not exceed it.
     * getRefundAmountDesc rewrites canRefundAmount, so this limit follows the most recent count.
     */
    fun checkGoodsPrice(price: Float): Boolean {
        return applyInfo.canRefundAmount?.let {
            return if (price > it.toFloat()) {
                false
            } else {
                true
            }
        } ?: true
    }

    private fun showGoodsNumRuleToast() {
        applyInfo.maxCount?.toInt()?.let {
            RouterHelper.getInstance().findRouterServer(IWidgetProvider::class.java)
                .showToast("最大数量不能超过${it}件")
        }
    }

    private fun showGoodsNumEmptyToast() {
        RouterHelper.getInstance().findRouterServer(IWidgetProvider::class.java)
            .showToast("数量不能为空")
    }

    private fun showGoodsPriceRuleToast() {
        RouterHelper.getInstance().findRouterServer(IWidgetProvider::class.java)
            .showToast("最大金额不能超过${applyInfo.canRefundAmount}元")
    }

    private fun showGoodsPriceEmptyToast() {
        RouterHelper.getInstance().findRouterServer(IWidgetProvider::class.java)
            .showToast("金额不能为空")
    }

    /**
     * 初始化默认图片
     */
    fun setPicData(pics: List<String>) {
        // The strings go into the second PhotoItem slot.
        val photoList = ArrayList<PhotoItem>()
        pics.forEach {
            photoList.add(PhotoItem(0, it, ""))
        }

        // If no evidence row has been bound yet, picUiManager is null; the grid is not updated and
        // photoItem becomes null.
        picUiManager?.updateList(photoList)
        applyRequestData.photoItem = picUiManager?.run {
            if (adapter != null){
                adapter.data
            }else{
                null
            }
        }
    }

    fun setPicItemData(photoData: MutableList<PhotoItem>) {
        // photoItem is set even when picUiManager is null, so the next evidence bind shows this
        // list.
        picUiManager?.updateList(photoData)
        applyRequestData.photoItem = photoData
    }

    /**
     * 检查单件全额
     */
    private fun changeRefundAmount(num: Int) {
        // Runs only when the order has at least one goods detail, and only the first detail is
        // used.
        applyInfo.appOrder?.let { itAppOrder ->
            itAppOrder.goodsDetail?.let {
                if (it.isNotEmpty()) {
                    // As a side effect this sets refundAmount to the new total, or leaves it
                    // unchanged and returns an empty string when the computation fails.
                    applyRequestData.refundAmountDesc = getRefundAmountDesc(num, it[0])
                    // 更新最大退货金额
                    try {

                        // The maximum follows whatever refundAmount now holds. A null amount
                        // throws here, the exception is swallowed, and the old maximum is kept.
                        applyRequestData.maxRefundAmount =
                            applyRequestData.refundAmount!!.toFloat()
                    } catch (e: Exception) {
                    }
                    // Rebinding the price row applies the new maximum and amount to the input and
                    // shows the new description.
                    notifyApplyItem(PRICE_TYPE)
                }
            }
        }
    }

    /**
     *  计算商品退款金额及描述
     */
    private fun getRefundAmountDesc(
        num: Int,
        applyGoodsBean: ApplyOrderBean.ApplyGoodsBean
    ): String {
        // A null or unparseable payPrice throws, the exception is swallowed, and the method
        // returns an empty string without touching refundAmount or canRefundAmount.
        try {
            // 退款金额 = (商品单价 + 税费 + 运费) * 商品数量
            // 商品金额： 描述 : 0.00# ； 最大金额 : 0.##
            val goodsPrice = applyGoodsBean.payPrice!!.toFloat()
            var multiPrice = goodsPrice
            val tax = applyGoodsBean.tariffFee
            var tartAmout = 0f
            if (tax != null) {
                tartAmout = tax.toFloat()
            }

            var tariffDesc = ""
            if (tax != null) {
                if (tartAmout != 0f) {
                    // 包含消费税
                    tariffDesc = "含税费¥${getFormatPrice(tartAmout * num, true)}"
                    multiPrice += tartAmout
                }
            }

            val freightStr = applyGoodsBean.shippingFee
            var freight = 0f
            if (freightStr != null) {
                freight = freightStr.toFloat()
                if (freight != 0f) {
                    tariffDesc =
                        if (TextUtils.isEmpty(tariffDesc)) "" else "$tariffDesc，"
                    multiPrice += freight
                    tariffDesc +=
                        "运费¥${getFormatPrice(freight * num, true)}"
                }
            }

            if (!TextUtils.isEmpty(tariffDesc)) {
                tariffDesc = "($tariffDesc)"
            }
            // Tax and freight are per unit and multiplied by the count. Example: payPrice "10",
            // tariffFee "1", shippingFee "2", num 3 gives (10+1+2)*3 = 39. The description shows
            // 39.00 with tax 3.00 and freight 6.00, and the stored amount is "39".
            val result = (multiPrice * num)
            val desPrice = getFormatPrice(result, true)
            val maAmount = getFormatPrice(result, false)
            // Storing the total in both the request and applyInfo moves the default refund amount
            // and the checkGoodsPrice limit with the count.
            applyRequestData.refundAmount = maAmount
            applyInfo.canRefundAmount = maAmount
            return "可修改，最多¥${desPrice} ${tariffDesc}"
        } catch (e: Exception) {
        }

        return ""
    }

    /**
     * 处理价格格式，是否保留两个小数点
     */
    private fun getFormatPrice(price: Float, isRetainZero: Boolean): String {
        // "0.00#" always keeps at least two decimals, while "0.##" drops trailing zeros. For
        // example, 12.5f gives "12.50" and "12.5", and 39f gives "39.00" and "39".
        val decimalFormat = DecimalFormat(if (isRetainZero) "0.00#" else "0.##")
        decimalFormat.roundingMode = RoundingMode.HALF_UP
        return decimalFormat.format(price)
    }

    /**
     * 刷新指定项
     */
    private fun notifyApplyItem(poi: Int) {
        // Only the first row of the given type is refreshed, and the return exits the method as
        // soon as it is found.
        if (data != null && data.isNotEmpty()) {
            data.forEachIndexed { index, applyInfoWriteItem ->
                if (applyInfoWriteItem.type == poi) {
                    notifyItemChanged(index)
                    return
                }
            }
        }
    }

    /**
     * These values are compared with ApplyInfoWriteItem.type through getItemViewType, so they
     * double as RecyclerView view types.
     */
    companion object {
        // 地址
        const val ADDRESS_TYPE = 1

        // 凭证
        const val EVIDENCE_TYPE = 2

        // 说明
        const val EXPLAIN_TYPE = 3

        // 数量
        const val NUM_TYPE = 4

        // 原因
        const val REASON_TYPE = 5

        // 单件
        const val SINGLE_GOODS_TYPE = 6

        // 多件
        const val MULTI_GOODS_TYPE = 7

        // 订单状态
        const val ORDER_TYPE = 8

        // 价格
        const val PRICE_TYPE = 9
    }
}
