/*
 * Builds the form rows for a return-goods after-sale application. newInstance packs the order id,
 * goods sub-order id, type and ticket id into the fragment arguments. onApplyInfoResult assembles
 * the rows in order: an optional goods header, reason, an optional quantity, price, explanation
 * and evidence. Unlike RefundGoodsInfoFragment, it adds no order-type row (type 8). It sets the
 * list on applyInfoAdapter before calling the base implementation.
 */
package com.dalverix.aftersale.ui.refund

import android.os.Bundle

import com.dalverix.aftersale.R
import com.dalverix.aftersale.bean.ApplyInfoResponse
import com.dalverix.aftersale.bean.ApplyInfoWriteItem
import com.dalverix.aftersale.ui.BaseApplyInfoFragment

class ReturnGoodsInfoFragment : BaseApplyInfoFragment() {

    companion object {
        /**
         * orderId:订单id
         * orderGoodsId:售后商品子订单
         * ticketId 工单号
         */
        fun newInstance(orderId: Int, orderGoodsId: Int, type: Int, ticketId: String): ReturnGoodsInfoFragment {
            val bundle = Bundle()
            bundle.putInt("orderId", orderId)
            bundle.putInt("orderGoodsId", orderGoodsId)
            bundle.putInt("type", type)
            bundle.putString("ticketId", ticketId)
            val fragment = ReturnGoodsInfoFragment()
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
                    // Header type 7 is used for more than one goods entry, otherwise type 6. Null
                    // data, appOrder or goodsDetail means no header. For example, one goods entry
                    // that is not a whole order yields types 6, 5, 4, 9, 3, 2.
                    if (goodsDetail.size > 1) {
                        list.add(ApplyInfoWriteItem(7, ""))
                    } else {
                        list.add(ApplyInfoWriteItem(6, ""))
                    }
                }
            }
        }
        list.add(ApplyInfoWriteItem(5, getItemTitle(R.string.module_aftersale_reason_type_title)))
        // The quantity row is skipped for a whole-order request (isWholeOrderType == 1) or when
        // data is null.
        if (data != null && data.isWholeOrderType != 1) {
            list.add(ApplyInfoWriteItem(4, getItemTitle(R.string.module_aftersale_num_type_title)))
        }
        list.add(ApplyInfoWriteItem(9, getItemTitle(R.string.module_aftersale_price_type_title)))
        list.add(ApplyInfoWriteItem(3, getItemTitle(R.string.module_aftersale_explain_type_title, false)))
        // Unlike the explanation row above, the evidence title uses getItemTitle's default second
        // argument rather than false.
        list.add(ApplyInfoWriteItem(2, getItemTitle(R.string.module_aftersale_evidence_type_title)))
        // The adapter receives the finished list before super.onApplyInfoResult is invoked.
        applyInfoAdapter.data = list
        super.onApplyInfoResult(data)
    }
}
