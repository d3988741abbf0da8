/*
 * Binds after-sale order records into list rows. onCreateViewHolder inflates one row per order,
 * and onBind hands the record at that position to SingGoodsViewHolder. The holder fills the time,
 * masked order number, item count, amount and fee text, then rebuilds a nested list of goods
 * views. The nested goods container is cleared and refilled on every bind, so a recycled row never
 * keeps goods from the order it showed before.
 */
package com.dalverix.aftersale.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.dalverix.aftersale.R
import com.dalverix.aftersale.bean.AfterSaleOrderInfo
import com.dalverix.aftersale.view.GoodsItemView
import com.dalverix.library.framework.widgets.recyclerview.BaseViewHolderAdapter
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder

class CommodityListAdapter(data: MutableList<AfterSaleOrderInfo>) :
    BaseViewHolderAdapter<AfterSaleOrderInfo, CommodityListAdapter.SingGoodsViewHolder>(data) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingGoodsViewHolder {
        val rootView = LayoutInflater.from(parent.context)
            .inflate(R.layout.module_aftersale_item_single_goods, parent, false)
        return SingGoodsViewHolder(rootView)
    }

    override fun onBind(holder: SingGoodsViewHolder, position: Int) {
        holder.postDataToUI(data[position])
    }

    /**
     * Looks up its child views by id on every bind rather than caching them.
     */
    class SingGoodsViewHolder(view: View) : ViewHolder(view) {
        fun postDataToUI(itemData: AfterSaleOrderInfo) {
            itemView.findViewById<TextView>(R.id.createTime).text =
                itemData.created_at
            itemView.findViewById<TextView>(R.id.orderNum).text = "订单号：" + convertOrderSn(itemData)
            // A null goods_count leaves the fixed count label with nothing between its parts
            // rather than showing a zero.
            itemView.findViewById<TextView>(R.id.orderCount).text =
                '共'.toString() + (itemData.goods_count ?: "") + "件，合计："
            itemView.findViewById<TextView>(R.id.orderPrice).text = "¥ " +
                    (itemData.amount ?: "")
            // Shipping fee, tariff name and tariff fee are joined into one note; each null part
            // becomes empty, so the parentheses and currency signs still show.
            itemView.findViewById<TextView>(R.id.orderPriceDesc).text = "(含运费¥" +
                    (itemData.shipping_fee ?: "") + ", " +
                    (itemData.tariff_name ?: "") + '¥' +
                    (itemData.tariff_fee ?: "") + ')'

            //构建商品信息
            postDataToGoodsList(itemData)
        }

        /**
         * 优先显示隐藏后的订单号；否则订单号长度不少于10位时，保留前(length-7)位和后3位，中间以****代替
         * @param itemData
         * @return
         */
        private fun convertOrderSn(itemData: AfterSaleOrderInfo): String {
            // A non-empty pre-hidden number wins outright. In the masking branch, a 12-character
            // sn 123456789012 keeps its first 5 and last 3 characters and becomes 12345****012,
            // while an sn of 9 characters or fewer is returned as it is.
            if (!TextUtils.isEmpty(itemData.orderHideNumber)) {
                return itemData.orderHideNumber!!
            } else if (TextUtils.isEmpty(itemData.sn)) {
                return ""
            } else if (itemData.sn.length >= 10) {
                return itemData.sn.substring(0, itemData.sn.length - 7)
                    .plus("****")
                    .plus(itemData.sn.substring(itemData.sn.length - 3, itemData.sn.length))
            }
            return itemData.sn
        }

        private fun postDataToGoodsList(itemData: AfterSaleOrderInfo) {
            // The holder is recycled, so without this clear the goods from the previous binding
            // would stay above the new ones.
            itemView.findViewById<LinearLayoutCompat>(R.id.goodsList).removeAllViews()
            itemData.goods?.forEach {
                // Inflating against the container with attachToRoot false gives the child the
                // container's layout params, and the explicit addView then attaches it. The cast
                // needs the layout's root to be a GoodsItemView, and a null goods list leaves the
                // container empty.
                val defaultView = LayoutInflater.from(itemView.context)
                    .inflate(
                        R.layout.module_aftersale_goods_item,
                        itemView.findViewById<LinearLayoutCompat>(R.id.goodsList),
                        false
                    )
                val goodsItemView = defaultView as GoodsItemView
                itemView.findViewById<LinearLayoutCompat>(R.id.goodsList).addView(goodsItemView)
                goodsItemView.postDataToUI(it)
            }
        }
    }
}
