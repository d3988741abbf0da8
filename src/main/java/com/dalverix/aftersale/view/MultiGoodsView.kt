/*
 * Summarizes an order with several goods: its own layout is inflated in init, the goods scroll in
 * a horizontal RecyclerView, and the total pay price and goods count sit beside it. setGoodsData
 * must run before a tap does anything, because the click handler on the mask view only opens
 * GoodsListActivity once orderSn has been set. The order number travels as a one-element string
 * list.
 */
package com.dalverix.aftersale.view

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalverix.aftersale.R
import com.dalverix.aftersale.adapter.MultiGoodsAdapter
import com.dalverix.aftersale.bean.ApplyOrderBean
import com.dalverix.aftersale.ui.GoodsListActivity

class MultiGoodsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val mGoodsPrice: TextView
    private val mGoodsNum: TextView
    private val mGoodsRecyclerView: RecyclerView
    private val mGoodsLine: View

    /**
     * Copy of the last non-null goodsDetail list; a later call with null goodsDetail leaves it
     * unchanged.
     */
    private var mOrderDetail: ArrayList<ApplyOrderBean.ApplyGoodsBean>? = null
    private var orderSn: String? = null

    init {
        val parent = LayoutInflater.from(context).inflate(R.layout.module_aftersale_view_multi_goods, this)
        mGoodsRecyclerView = parent.findViewById(R.id.recycler_goods)
        mGoodsPrice = parent.findViewById(R.id.tv_goods_price)
        mGoodsNum = parent.findViewById(R.id.tv_goods_num)
        mGoodsLine = parent.findViewById(R.id.line_goods)
        mGoodsRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        parent.findViewById<View>(R.id.view_goods_mask).setOnClickListener {
            orderSn?.let {
                val onClickIntent = Intent(context, GoodsListActivity::class.java)
                val list = ArrayList<String>()
                list.add(orderSn!!)
                onClickIntent.putStringArrayListExtra("ORDER_IDS_LIST", list)
                context.startActivity(onClickIntent)
            }
        }
        // A missing or unreadable font asset is logged, and the price keeps its default typeface.
        try {
            val typeface: Typeface = Typeface.createFromAsset(context.assets, "font/BROWN-REGULAR.OTF")
            mGoodsPrice.setTypeface(typeface)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setGoodsData(data: ApplyOrderBean, orderSn: String?) {
        // A new adapter replaces the old one on every call; when goodsDetail is null it is
        // attached with no data set.
        val adapter: MultiGoodsAdapter = MultiGoodsAdapter()
        data.goodsDetail?.let {
            val orderDetail = ArrayList(it)
            mOrderDetail = orderDetail
            adapter.data = orderDetail
        }
        this.orderSn = orderSn
        mGoodsRecyclerView.adapter = adapter
        mGoodsPrice.text = "¥${data.totalPayPrice}"
        // Example: totalGoodsCount 3 shows "共3件", and totalPayPrice 59.9 shows "¥59.9".
        mGoodsNum.text = "共${data.totalGoodsCount}件"
    }

    fun hideLine() {
        // GONE also frees the separator's space in the layout.
        mGoodsLine.visibility = View.GONE
    }
}
