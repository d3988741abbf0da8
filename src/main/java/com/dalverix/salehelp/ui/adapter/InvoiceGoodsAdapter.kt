/*
 * Shows the goods lines of an invoice detail as list rows. Rows are inflated from a single item
 * layout, and each one is filled from the matching entry in goodsList, which also sets the row
 * count.
 */
package com.dalverix.salehelp.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder
import com.dalverix.salehelp.R
import com.dalverix.salehelp.ui.entity.InvoiceDetailResponse
import com.bumptech.glide.Glide

class InvoiceGoodsAdapter(
    private val context: Context?
) : BaseAdapter<InvoiceDetailResponse.Data.Record.OrderGood>() {

    /**
     * Both binding and the row count read this list, and a row's position indexes it directly, so
     * the list has to be filled before rows are bound.
     */
    var goodsList: ArrayList<InvoiceDetailResponse.Data.Record.OrderGood> = ArrayList()

    override fun onBind(holder: ViewHolder, position: Int) {
        // When context is null nothing is bound, so the views keep whatever they showed before.
        context?.let {
            val goodsBean = goodsList.get(position)
            goodsBean?.let {
                val mIvPic = holder.findView<ImageView>(R.id.img_goodsPic)
                val tvGoodsName = holder.findView<TextView>(R.id.tv_goodsName)
                val tvGoodsDescription = holder.findView<TextView>(R.id.tv_goodsDes)
                val tvPrice = holder.findView<TextView>(R.id.tv_goodsFinalPrice)
                val tvSellPrice = holder.findView<TextView>(R.id.tv_sellPrice)
                val tvOriginalPrice = holder.findView<TextView>(R.id.tv_originalPrice)
                val tvQtyPrice = holder.findView<TextView>(R.id.tv_goodsNum)

                // If the image fails to load, Glide shows the default placeholder instead.
                Glide.with(context).load(it.imageUrl).error(R.drawable.icon_default_placeholder)
                    .into(mIvPic)
                tvGoodsName.text = it.name ?: ""
                // The description view is hidden when pname is null or empty.
                if (TextUtils.isEmpty(it.pname)) {
                    tvGoodsDescription.visibility = View.GONE
                } else {
                    tvGoodsDescription.visibility = View.VISIBLE
                }
                tvGoodsDescription.text = it.pname ?: ""
                // Each price is joined to its label as it stands, so a retailPrice of 12.5 shows
                // as "¥12.5".
                tvPrice.text = "¥" + goodsBean.retailPrice
                tvOriginalPrice.text = "( ¥ " + goodsBean.marketPrice + ")"
                tvSellPrice.text = "售价 ¥ " + goodsBean.price
                tvQtyPrice.text = "× " + goodsBean.count
            }
        }
    }

    /**
     * The root is not attached here (false), because the RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.module_salehelp_item_invoice_goods, parent, false)
        )
    }

    override fun getItemCount(): Int{
        return goodsList.size
    }

}
