/*
 * Builds the input rows for an exchange application on top of BaseApplyInfoFragment, and updates
 * the address row from EventBus events. onApplyInfoResult picks rows by numeric type codes, sets
 * them on applyInfoAdapter, and then passes the data to the base class. Registering with EventBus
 * in initData is paired with unregistering in onDestroyView, so events reach the fragment only
 * while its view exists.
 */
package com.dalverix.aftersale.ui.exchange

import android.os.Bundle
import com.dalverix.aftersale.ApplyForConstant
import com.dalverix.aftersale.R
import com.dalverix.aftersale.bean.AddressBean
import com.dalverix.aftersale.bean.AfterSaleEventModel
import com.dalverix.aftersale.bean.ApplyInfoResponse
import com.dalverix.aftersale.bean.ApplyInfoWriteItem
import com.dalverix.aftersale.ui.BaseApplyInfoFragment
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @ClassName ExchangeGoodsInfoFragment
 * @Description [BaseApplyInfoFragment]
 */
class ExchangeGoodsInfoFragment: BaseApplyInfoFragment() {

    companion object{

        /**
         * 创建[ExchangeGoodsInfoFragment]
         * @param orderId 售后的主订单号
         * @param orderGoodsId 售后的子订单号
         * @param type 售后类型
         * @param ticketId 售后单编号
         */
        fun newInstance(orderId: Int, orderGoodsId: Int, type: Int, ticketId: String): ExchangeGoodsInfoFragment {
            // The four values are stored as fragment arguments under these exact keys.
            val args = Bundle().apply {
                putInt("orderId", orderId)
                putInt("orderGoodsId", orderGoodsId)
                putInt("type", type)
                putString("ticketId", ticketId)
            }
            val fragment = ExchangeGoodsInfoFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initData() {
        super.initData()
        EventBus.getDefault().register(this)
    }

    override fun onApplyInfoResult(data: ApplyInfoResponse.Entity?) {
        val infoItems = mutableListOf<ApplyInfoWriteItem>()
        // If data, appOrder or goodsDetail is null, no header row is added; otherwise three goods
        // give row 7, and one or zero goods give row 6.
        data?.appOrder?.goodsDetail?.let {
            if (it.size > 1){
                infoItems.add(ApplyInfoWriteItem(7, ""))
            }else{
                infoItems.add(ApplyInfoWriteItem(6, ""))
            }
        }
        infoItems.add(ApplyInfoWriteItem(5, getItemTitle(R.string.module_aftersale_reason_type_title)))
        // Null data also skips the quantity row, so the rows are header, 5, optional 4, 1, 3 and
        // 2, in that order.
        if(data != null && data.isWholeOrderType != 1) {
            // 订单级别售后不需要展示数量
            infoItems.add(ApplyInfoWriteItem(4, getItemTitle(R.string.module_aftersale_num_type_title)))
        }
        infoItems.add(ApplyInfoWriteItem(1, getItemTitle(R.string.module_aftersale_address_type_title)))
        infoItems.add(ApplyInfoWriteItem(3, getItemTitle(R.string.module_aftersale_explain_type_title, false)))
        infoItems.add(ApplyInfoWriteItem(2, getItemTitle(R.string.module_aftersale_evidence_type_title)))
        // The rows are replaced before super.onApplyInfoResult runs.
        applyInfoAdapter.data = infoItems
        super.onApplyInfoResult(data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this call EventBus keeps a reference to the fragment after its view is gone.
        EventBus.getDefault().unregister(this)
    }

    /**
     * 接受更改地址信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(model: AfterSaleEventModel){
        // Only EVENT_CHOOSE_ADDRESS carries an address. Its message is AddressBean JSON, and a null
        // message is ignored.
        if(model.action == ApplyForConstant.EVENT_CHOOSE_ADDRESS){
            // Malformed JSON makes Gson throw on the main thread.
            model.message?.let {
                applyInfoAdapter.setAddress(Gson().fromJson(it, AddressBean::class.java))
            }
        }
    }

}
