/*
 * Shows one after-sale goods row: it binds its child views by ID after XML inflation and fills
 * them from an AfterSaleGoodsInfo. Fields stay null until onFinishInflate runs. Every write in
 * postDataToUI uses a safe call, so binding earlier, or with a missing ID, silently skips that
 * view.
 */
package com.dalverix.aftersale.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalverix.aftersale.R
import com.dalverix.aftersale.bean.AfterSaleGoodsInfo
import com.dalverix.library.webimage.view.WebImageView

class GoodsItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    var mGoodsIcon: WebImageView? = null
    private var mGoodsName: TextView? = null
    var mGoodsSubName: TextView? = null
    var mGoodsPrice: TextView? = null
    var mGoodsMarketPrice: TextView? = null
    var mGoodsOriginPrice: TextView? = null
    var mGoodsNum: TextView? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        mGoodsIcon = findViewById<WebImageView>(R.id.iv_goods_img)
        mGoodsName = findViewById<TextView>(R.id.tv_goods_name)
        mGoodsSubName = findViewById<TextView>(R.id.tv_goods_sub_name)
        mGoodsPrice = findViewById<TextView>(R.id.tv_goods_price)
        mGoodsMarketPrice = findViewById<TextView>(R.id.tv_goods_market_price)
        mGoodsOriginPrice = findViewById<TextView>(R.id.tv_goods_origin_price)
        // Strike-through marks the original price as crossed out.
        mGoodsOriginPrice?.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
        mGoodsNum = findViewById<TextView>(R.id.tv_goods_num)
    }

    /**
     * Every text field is overwritten on each call, so the same view can be bound again with other
     * goods.
     */
    fun postDataToUI(applyGoodsBean: AfterSaleGoodsInfo) {
        mGoodsName?.text = applyGoodsBean.goods_name
        mGoodsSubName?.text = applyGoodsBean.goods_name
        mGoodsPrice?.text = applyGoodsBean.in_price
        // Example: price 12.5 shows "售价¥12.5", market_price 20 shows "(¥20)", goods_count 2 shows
        // "x2".
        mGoodsMarketPrice?.text = "售价¥${applyGoodsBean.price}"
        mGoodsOriginPrice?.text = "(¥${applyGoodsBean.market_price})"
        mGoodsNum?.text = "x${applyGoodsBean.goods_count}"
        // When image is null the icon keeps whatever it showed before.
        applyGoodsBean.image?.let { mGoodsIcon?.load(it) }
    }
}
