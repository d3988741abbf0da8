/*
 * Builds the form rows for a refund after-sale application. newInstance packs the order id, goods
 * sub-order id, type and ticket id into the fragment arguments. When apply info arrives,
 * onApplyInfoResult assembles an ordered list of ApplyInfoWriteItem rows: an optional goods
 * header, order type, reason, an optional quantity, price, explanation and evidence. It sets the
 * list on applyInfoAdapter and then passes the data to the base implementation.
 */
package com.dalverix.aftersale.ui.refund

import android.os.Bundle

import com.dalverix.aftersale.R
import com.dalverix.aftersale.bean.ApplyInfoResponse
import com.dalverix.aftersale.bean.ApplyInfoWriteItem
import com.dalverix.aftersale.ui.BaseApplyInfoFragment

class RefundGoodsInfoFragment : BaseApplyInfoFragment() {

    companion object {
        /**
         * orderId:订单id
         * orderGoodsId:售后商品子订单
         * ticketId 工单号
         */
        fun newInstance(orderId: Int, orderGoodsId: Int, type: Int, ticketId: String): RefundGoodsInfoFragment {
            val bundle = Bundle()
            bundle.putInt("orderId", orderId)
            bundle.putInt("orderGoodsId", orderGoodsId)
            bundle.putInt("type", type)
            bundle.putString("ticketId", ticketId)
            val fragment = RefundGoodsInfoFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onApplyInfoResult(data: ApplyInfoResponse.Entity?) {
        // The first argument of each item is its adapter view type
        val list = ArrayList<ApplyInfoWriteItem>()
        if (data != null) {
            val appOrder = data.appOrder
            if (appOrder != null) {
                val goodsDetail = appOrder.goodsDetail
                if (goodsDetail != null) {
                    // Header type 7 is used for more than one goods entry, otherwise type 6 (an
                    // empty list included). There is no header when data, appOrder or goodsDetail
                    // is null. For example, three goods with isWholeOrderType 1 yield types 7, 8,
                    // 5, 9, 3, 2.
                    if (goodsDetail.size > 1) {
                        list.add(ApplyInfoWriteItem(7, ""))
                    } else {
                        list.add(ApplyInfoWriteItem(6, ""))
                    }
                }
            }
        }
        list.add(ApplyInfoWriteItem(8, getItemTitle(R.string.module_aftersale_order_type_title)))
        list.add(ApplyInfoWriteItem(5, getItemTitle(R.string.module_aftersale_reason_type_title)))
        // The quantity row is omitted for a whole-order request (isWholeOrderType == 1) and also
        // when data is null.
        if (data != null && data.isWholeOrderType != 1) {
            list.add(ApplyInfoWriteItem(4, getItemTitle(R.string.module_aftersale_num_type_title)))
        }
        list.add(ApplyInfoWriteItem(9, getItemTitle(R.string.module_aftersale_price_type_title)))
        // The explanation and evidence titles are built with false as the second argument; the
        // other titles use getItemTitle's default.
        list.add(ApplyInfoWriteItem(3, getItemTitle(R.string.module_aftersale_explain_type_title, false)))
        list.add(ApplyInfoWriteItem(2, getItemTitle(R.string.module_aftersale_evidence_type_title, false)))
        // The list is assigned to the adapter before the base handler runs.
        applyInfoAdapter.data = list
        super.onApplyInfoResult(data)
    }
}
