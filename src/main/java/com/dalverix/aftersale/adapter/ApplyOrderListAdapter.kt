/*
 * Binds one after-sale ticket per row. A row shows the apply time, the orderSnHide number, the
 * type, an HTML status with a span over its whole length, goods in a single or multi layout, a
 * remark, copy and detail-open actions, and a nested horizontal list of action buttons. Each row
 * builds its own ApplyActionAdapter and relays button taps through onActionItemClickListener,
 * passing the ticket row's position in place of the button's index. Text fields that may be null
 * are cleared first, so recycled holders don't keep old values.
 */
package com.dalverix.aftersale.adapter

import android.content.Intent
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalverix.aftersale.R
import com.dalverix.aftersale.bean.ApplyActionBean
import com.dalverix.aftersale.bean.ApplyOrderBean
import com.dalverix.aftersale.bean.ApplyOrderResponse
import com.dalverix.aftersale.ui.detail.AfterSaleDetailActivity
import com.dalverix.aftersale.util.HtmlHelper
import com.dalverix.aftersale.view.MultiGoodsView
import com.dalverix.aftersale.view.SingleGoodsView
import com.dalverix.library.framework.utils.CopyTextUtil
import com.dalverix.library.framework.widgets.font.ThinBoldSpan
import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder
import com.elbevik.widget.toast.VTNToast

class ApplyOrderListAdapter : BaseAdapter<ApplyOrderResponse.Entity>() {
    var onItemChildClickListener: OnItemChildClickListener<ApplyOrderResponse.Entity>? = null

    //点击操作按钮去处理对应功能
    var onActionItemClickListener: OnItemChildClickListener<ApplyActionBean>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ApplyOrderViewHolder(
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.module_aftersale_item_apply_order, parent, false)
        )
    }

    override fun onBind(holder: ViewHolder, position: Int) {
        // A null entry returns early, before any view is touched.
        val entity = data[holder.bindingAdapterPosition] ?: return
        (holder as ApplyOrderViewHolder).apply {
            val applyOrderBean = entity
            tvTime.text = applyOrderBean.applyTime
            // The label is a fixed prefix followed by orderSnHide, while the copy action below
            // copies orderSn instead.
            val orderSn = SpannableStringBuilder("订单号：").append(applyOrderBean.orderSnHide)
            tvSn.text = orderSn
            tvType.text = applyOrderBean.typeName

            // Cleared first so that a null ticketStatusName leaves the view empty instead of
            // keeping a recycled row's status.
            tvStatus.text = null
            applyOrderBean.ticketStatusName?.apply {
                // The HTML-parsed status is wrapped in a SpannableString so that a ThinBoldSpan
                // can cover every character from 0 to its length.
                var string = SpannableString(HtmlHelper.fromHtml(this))
                string.setSpan(
                        ThinBoldSpan(0.4f),
                        0,
                        string.length,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                tvStatus.text = string

            }
            applyOrderBean.goods?.let {
                // Exactly one goods entry uses the single layout. Any other size, such as 0 or 3,
                // uses the multi layout, which also receives orderSn. Each call wraps price,
                // applyCount and the list in a new ApplyOrderBean.
                if (it.size == 1) {
                    singleGoodsView.visibility = View.VISIBLE
                    multiGoodsView.visibility = View.GONE
                    singleGoodsView.setGoodsData(
                            ApplyOrderBean(
                                    applyOrderBean.price,
                                    applyOrderBean.applyCount,
                                    it
                            )
                    )
                } else {
                    singleGoodsView.visibility = View.GONE
                    multiGoodsView.visibility = View.VISIBLE
                    multiGoodsView.setGoodsData(
                            ApplyOrderBean(
                                    applyOrderBean.price,
                                    applyOrderBean.applyCount,
                                    it
                            ),
                            applyOrderBean.orderSn
                    )
                }
            }
            tvStatusDesc.text = null
            // ticketRemark is HTML-parsed the same way as the status, but gets no span.
            applyOrderBean.ticketRemark?.apply {
                tvStatusDesc.text = HtmlHelper.fromHtml(this)
            }

            tvCopy.setOnClickListener {
                CopyTextUtil.copy(applyOrderBean.orderSn, it.context)
                VTNToast.showToast("复制成功")
            }
            viewOrderClick.setOnClickListener {
                // Starts the detail screen with the row's ticketId under the "ticketId" extra; any
                // exception thrown here is caught and ignored.
                try {
                    val intent = Intent(it.context, AfterSaleDetailActivity::class.java)
                    intent.putExtra("ticketId", applyOrderBean.ticketId)
                    it.context.startActivity(intent)
                } catch (e: Exception) {

                }
            }

            // A null or empty buttonList hides the action list. Otherwise a fresh
            // ApplyActionAdapter is created on every bind.
            if (applyOrderBean.buttonList == null || applyOrderBean.buttonList.isEmpty()) {
                recyclerAction.visibility = View.GONE
            } else {
                recyclerAction.visibility = View.VISIBLE
                val applyActionAdapter = ApplyActionAdapter()
                applyActionAdapter.onItemChildClickListener = object : OnItemChildClickListener<ApplyActionBean> {
                    override fun onClick(view: View, position: Int, t: ApplyActionBean) {
                        // The inner button position is dropped. The listener instead gets this
                        // ticket's row position, read at tap time, together with the tapped
                        // ApplyActionBean.
                        onActionItemClickListener?.onClick(view, holder.bindingAdapterPosition, t)
                    }
                }
                applyActionAdapter.data = applyOrderBean.buttonList
                recyclerAction.adapter = applyActionAdapter
            }
        }
    }


    /**
     * 清除数据
     */
    fun clear() {
        // Empties the list and redraws every row through a full data-set change.
        data.clear()
        notifyDataSetChanged()
    }


    /**
     * Looks up each child view once, when the holder is created, so onBind only sets content.
     */
    class ApplyOrderViewHolder(view: View) : ViewHolder(view) {
        val singleGoodsView: SingleGoodsView = view.findViewById(R.id.goods_item_order_single)
        val multiGoodsView: MultiGoodsView = view.findViewById(R.id.goods_item_order_multi)
        val tvTime: TextView = view.findViewById(R.id.tv_item_order_time)
        val tvSn: TextView = view.findViewById(R.id.tv_item_order_sn)
        val tvType: TextView = view.findViewById(R.id.tv_item_order_type)
        val tvStatus: TextView = view.findViewById(R.id.tv_item_order_status)
        val tvStatusDesc: TextView = view.findViewById(R.id.tv_item_order_status_desc)
        val recyclerAction: RecyclerView = view.findViewById(R.id.recycler_item_order_action)
        val tvCopy: TextView = view.findViewById(R.id.tv_item_order_copy)
        val viewStatus: View = view.findViewById<ConstraintLayout>(R.id.constraint_item_order_status)
        val viewOrderClick: View = view.findViewById(R.id.view_order_click)
        init {
            // Dividers in both goods views are hidden once here rather than on every bind.
            singleGoodsView.hideLine()
            multiGoodsView.hideLine()
            // Horizontal with reverseLayout set to true, so the first button sits at the end side,
            // which is the right edge in a left-to-right layout.
            recyclerAction.layoutManager =
                    LinearLayoutManager(
                            itemView.context,
                            LinearLayoutManager.HORIZONTAL,
                            true
                    )
        }
    }
}
