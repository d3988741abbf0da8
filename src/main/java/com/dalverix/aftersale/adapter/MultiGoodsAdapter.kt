/*
 * Shows the goods of an apply order as compact tiles, one per ApplyGoodsBean in the adapter's
 * data. Each tile is a cover image loaded through Glide plus an x-prefixed quantity.
 */
package com.dalverix.aftersale.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dalverix.aftersale.R
import com.dalverix.aftersale.bean.ApplyOrderBean
import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder
import com.bumptech.glide.Glide

class MultiGoodsAdapter : BaseAdapter<ApplyOrderBean.ApplyGoodsBean>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.module_aftersale_item_multi_goods, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBind(holder: ViewHolder, position: Int) {
        // The item is read by the holder's bindingAdapterPosition rather than by the position
        // parameter.
        val goodsBean = data[holder.bindingAdapterPosition]
        val ivGoodsCover = holder.itemView.findViewById<ImageView>(R.id.iv_goods_cover)
        val tvGoodsNum = holder.itemView.findViewById<TextView>(R.id.tv_goods_num)
        // Glide loads goodsImg into the tile's cover view, tied to the item view's context.
        Glide.with(holder.itemView.context)
            .asDrawable()
            .load(goodsBean.goodsImg)
            .into(ivGoodsCover)
        // The count is appended to a literal x, so a count of 2 reads x2.
        tvGoodsNum.text = "x" + goodsBean.goodsCount
    }

}
