/*
 * Shows one product row with a cover image, name, optional description, price and quantity,
 * inflated from a layout into this ConstraintLayout. The constructor looks up each child view once
 * and styles the price and count with fonts from the IFontProvider service. Callers fill the row
 * either from a whole ApplyOrderBean, which uses its first goods entry, or from a single
 * ApplyGoodsBean. hideLine removes the divider.
 */
package com.dalverix.aftersale.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalverix.aftersale.R
import com.dalverix.aftersale.bean.ApplyOrderBean
import com.dalverix.router.RouterHelper
import com.dalverix.router.provider.IFontProvider
import com.bumptech.glide.Glide

/**
 * 单个商品数据
 */
class SingleGoodsView : ConstraintLayout {
    private val mGoodsImageView: ImageView
    private val mGoodsName: TextView
    private val mGoodsDesc: TextView
    private val mGoodsPrice: TextView
    private val mGoodsNum: TextView
    private val mGoodsLine: View
    private val mSpaceDesc: Space

    constructor(context: Context) : this(context, null)
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // Inflating with this view as parent attaches the layout's children directly to it.
        val view = LayoutInflater.from(context).inflate(R.layout.module_aftersale_view_single_goods, this)
        mGoodsImageView = view.findViewById(R.id.iv_goods_cover)
        mGoodsName = view.findViewById(R.id.tv_goods_title)
        mGoodsDesc = view.findViewById(R.id.tv_goods_desc)
        mGoodsPrice = view.findViewById(R.id.tv_goods_price)
        mGoodsNum = view.findViewById(R.id.tv_goods_num)
        mGoodsLine = view.findViewById(R.id.line_goods)
        mSpaceDesc = view.findViewById(R.id.space_desc)

        RouterHelper.getInstance().findRouterServer(IFontProvider::class.java).setRegularText(mGoodsPrice)
        RouterHelper.getInstance().findRouterServer(IFontProvider::class.java).setLightText(mGoodsNum)
    }

    /**
     * 需要对详情 设置单个商品内容
     */
    fun setGoodsData(data: ApplyOrderBean) {
        // A null goodsDetail leaves everything in the row as it was.
        val goodsDetail = data.goodsDetail
        if (goodsDetail != null) {
            // Only the first entry is shown, so a non-null list must hold at least one item.
            val applyGoodsBean = goodsDetail[0]

            Glide.with(context).asDrawable().load(applyGoodsBean.goodsImg).into(mGoodsImageView)
            // A null name or price leaves the earlier text in place.
            applyGoodsBean.goodsName?.let { mGoodsName.text = it }
            // With no description, the Space is shown in its place instead.
            if (TextUtils.isEmpty(applyGoodsBean.goodsDesc)) {
                mGoodsDesc.visibility = GONE
                mSpaceDesc.visibility = VISIBLE
            } else {
                mGoodsDesc.text = applyGoodsBean.goodsDesc
                mGoodsDesc.visibility = VISIBLE
                mSpaceDesc.visibility = GONE
            }
            // The quantity is prefixed with x, so 3 shows as x3.
            mGoodsNum.text = "x${applyGoodsBean.goodsCount}"
            applyGoodsBean.payPrice?.let { mGoodsPrice.text = "¥${it}" }
        }
    }

    /**
     * 设置单个商品的内容
     */
    fun setSingleGoodsData(applyGoodsBean: ApplyOrderBean.ApplyGoodsBean) {
        // Uses the same description and Space rules as setGoodsData, but writes the name and price
        // without null checks.
        Glide.with(context).asDrawable().load(applyGoodsBean.goodsImg).into(mGoodsImageView)
        mGoodsName.text = applyGoodsBean.goodsName
        if (TextUtils.isEmpty(applyGoodsBean.goodsDesc)) {
            mGoodsDesc.visibility = GONE
            mSpaceDesc.visibility = VISIBLE
        } else {
            mGoodsDesc.text = applyGoodsBean.goodsDesc
            mGoodsDesc.visibility = VISIBLE
            mSpaceDesc.visibility = GONE
        }
        mGoodsNum.text = "x${applyGoodsBean.goodsCount}"
        // The price is prefixed with the yuan sign, so 12.5 shows as ¥12.5.
        mGoodsPrice.text = "¥${applyGoodsBean.payPrice}"
    }

    /**
     * 隐藏分割线
     */
    fun hideLine() {
        // Only hides the divider; nothing in this class shows it again.
        mGoodsLine.visibility = GONE
    }
}
