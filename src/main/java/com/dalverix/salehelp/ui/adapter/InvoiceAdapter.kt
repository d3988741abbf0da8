/*
 * Binds each order record to a row showing its status, masked order number, item count, fees,
 * newcomer and group labels, an invoice button and a nested goods list. onCreateViewHolder builds
 * an InvoiceViewHolder and attaches its own InvoiceGoodsAdapter once, so onBind only swaps that
 * adapter's goods list. Rows are read from dataList, which callers fill directly. Taps either copy
 * the order number or send the invoice button to a web page. For type 2 invoices they instead open
 * weex pages chosen by invoice status, one path going through a confirm dialog.
 */
package com.dalverix.salehelp.ui.adapter

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalverix.library.framework.utils.CommonUtil
import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder
import com.dalverix.library.router.CRouterHelper
import com.dalverix.library.x5webview.x5.X5Activity
import com.dalverix.salehelp.R
import com.dalverix.salehelp.ui.entity.InvoiceDetailResponse
import com.elbevik.widget.dialog.VTNDialog
import com.elbevik.widget.toast.VTNToast

/**
 * context is nullable: the copy handler does nothing without it, and it is passed unchanged to the
 * dialog builder and the routers. depotId is written into the invoice page URLs.
 */
class InvoiceAdapter(private var context: Context?, var depotId: Int?) : BaseAdapter<InvoiceDetailResponse.Data.Record>() {
    /**
     * Both getItemCount and onBind read this list, so after the caller changes it, the caller must
     * notify the adapter for rows to redraw.
     */
    var dataList: ArrayList<InvoiceDetailResponse.Data.Record> = ArrayList()
    override fun onBind(holder: ViewHolder, position: Int) {
        // onCreateViewHolder always returns an InvoiceViewHolder, so this only guards against
        // holders made elsewhere; the goods adapter lives on that type.
        if (holder !is InvoiceViewHolder) {
            return
        }
        val orderTimeTv = holder.findView(R.id.tv_orderTime) as TextView
        val orderStatus = holder.findView(R.id.tv_orderStatus) as TextView
        val orderNumber = holder.findView(R.id.tv_orderNumber) as TextView
        val totalNum = holder.findView(R.id.tv_totalNum) as TextView
        val priceDes = holder.findView(R.id.tv_priceDes) as TextView
        val llLabel = holder.findView(R.id.ll_label) as LinearLayout
        val tvNewcomers = holder.findView(R.id.tv_newcomers) as TextView
        val tvGroup = holder.findView(R.id.tv_group) as TextView
        val totalPrice = holder.findView(R.id.tv_totalPrice) as TextView
        val copyOrder = holder.findView(R.id.tv_copyOrder) as TextView
        val invoiceRun = holder.findView(R.id.tv_invoiceRun) as TextView
        val record = dataList[position] ?: return
        val id = record.id
        // Status arrives as a string code, and unknown codes blank the label so a recycled row
        // does not keep an earlier order's status.
        when (record.status) {
            "0" -> {
                orderStatus.text = "待付款"
            }
            "1" -> {
                orderStatus.text = "已完成"
            }
            "2" -> {
                orderStatus.text = "已付款"
            }
            "-1" -> {
                orderStatus.text = "已取消"
            }
            "3" -> {
                orderStatus.text = "待收货"
            }
            "4" -> {
                orderStatus.text = "已签收"
            }
            "5" -> {
                orderStatus.text = "已关闭"
            }
            else -> {
                orderStatus.text = ""
            }
        }
        orderTimeTv.text = record.createdAt
        var htmlText = record.sn ?: ""
        // Mask the middle of long order numbers, keeping the last three characters visible
        if (htmlText.length > 9) {
            val sb = StringBuilder(htmlText)
            htmlText = StringBuilder(sb.reverse()
                    .toString()).replace(3, 9, "******").reverse().toString()
        }
        orderNumber.text = "订单号：$htmlText"
        totalNum.text = "共" + record.totalCount + "件"
        val shippingFee = record.shippingFee
        val tariffName = record.tariffName
        val tariffFee = record.tariffFee
        priceDes.text = "(含运费¥" + shippingFee + "，" + tariffName + "¥" + tariffFee + ")"
        totalPrice.text = "¥ " + record.amount
        // The invoice button and the labels are hidden first because holders are recycled, and
        // each check below only turns its own view back on. If record.invoice is null, the button
        // stays hidden.
        invoiceRun.visibility = View.GONE
        llLabel.visibility = View.GONE
        tvNewcomers.visibility = View.GONE
        tvGroup.visibility = View.GONE
        val upgradeLevel = record.upgradeLevel
        // A positive upgradeLevel shows the newcomer label; the group check is independent, so
        // both labels can show together.
        if (upgradeLevel != null && upgradeLevel > 0) {
            //是新人单
            llLabel.visibility = View.VISIBLE
            tvNewcomers.visibility = View.VISIBLE
        }
        if ("3" == record.isStore) {
            //是拼团单
            llLabel.visibility = View.VISIBLE
            tvGroup.visibility = View.VISIBLE
        }
        // The button shows only when canInvoice is true, invoiceType is 1 or 2 and invoiceStatus
        // is 0, 1 or 2; the status picks the caption.
        record.invoice?.let {
            if (it.canInvoice == true) {
                invoiceRun.visibility = View.VISIBLE
                when (it.invoiceType) {
                    1, 2 -> {
                        when (it.invoiceStatus) {
                            0 -> {
                                invoiceRun.text = "开发票"
                            }
                            1 -> {
                                invoiceRun.text = "开票中"
                            }
                            2 -> {
                                invoiceRun.text = "查看发票"
                            }
                            else -> {
                                invoiceRun.visibility = View.GONE
                            }
                        }
                    }
                    else -> {
                        invoiceRun.visibility = View.GONE
                    }
                }
            } else {
                invoiceRun.visibility = View.GONE
            }
        }

        val recycleViewGoods = holder.findView(R.id.recycleView_goods) as RecyclerView
        // The goods adapter is created once per holder, so binding only hands it this order's list
        // and refreshes it; a null list just hides the nested RecyclerView.
        recycleViewGoods.visibility = if (record.orderGoods == null) View.GONE else View.VISIBLE
        record.orderGoods?.let {
            (holder as InvoiceViewHolder).run {
                goodsAdapter?.goodsList = it
                goodsAdapter?.notifyDataSetChanged()
            }
        }

        // Copies the full sn rather than the masked text on screen.
        copyOrder.setOnClickListener {
            context?.let {
                CommonUtil.copyTxt(record.sn, it)
                VTNToast.showToast("复制成功")
            }
        }

        invoiceRun.setOnClickListener {
            // Reads the record captured at bind time. Type 1 opens dmzUrl in the X5 web activity
            // whatever the status.
            val invoice = record.invoice ?: return@setOnClickListener
            if (invoice.invoiceType == 1) {
                X5Activity.executeStartActivity(invoice.dmzUrl, context)
                return@setOnClickListener
            }
            if (invoice.invoiceType == 2) {
                // Any status other than 0, 1 or 2 does nothing, matching the statuses that get a
                // visible caption above.
                when (invoice.invoiceStatus) {
                    0 -> {
                        val title = "提示"
                        val content = "您最近有多笔订单可以集中进行开票，是否选择多笔订单集中开票"
                        val ok = "是"
                        val cancel = "否"

                        // Asks whether to invoice several orders together. Yes opens the
                        // invoiceOrder page and No opens the single applyInvoice page, both with
                        // depot_id and order_id.
                        val builder = VTNDialog.Builder(context)
                                .setTitle(title)
                                .setContent(content)
                        builder.setButton(DialogInterface.BUTTON_POSITIVE, ok, DialogInterface.OnClickListener { dialog, which ->
                            dialog.cancel()
                            CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(context, "weex://" + invoice.config?.invoiceOrder_mid + ".weex.js?depot_id=" + depotId + "&order_id=" + id)
                        })
                        builder.setCancelable(true)
                        builder.setButton(DialogInterface.BUTTON_NEGATIVE, cancel, DialogInterface.OnClickListener { dialog, which ->
                            dialog.cancel()
                            val type: Int
                            // type is 1 for depotId 1, 2 for depotId 22 and 0 otherwise, including
                            // null; for example depotId 22 ends the URL with &type=2.
                            if (depotId == 1) {
                                type = 1
                            } else if (depotId == 22) {
                                type = 2
                            } else {
                                type = 0
                            }
                            CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(context, "weex://" + invoice.config?.applyInvoice_mid + ".weex.js?depot_id=" + depotId + "&order_id=" + id + "&type=" + type)
                        })
                        builder.show()
                    }
                    1 -> {
                        // Status 1 opens the result page by invoice id with Invoicing=1, and
                        // status 2 opens the details page by the same id.
                        CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(context, "weex://" + invoice.config?.applyInvoiceResult_mid + ".weex.js?id=" + invoice.id + "&Invoicing=" + 1)
                    }
                    2 -> {
                        CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(context, "weex://" + invoice.config?.invoiceDetails_mid + ".weex.js?id=" + invoice.id)
                    }
                }
            }
        }
    }

    /**
     * Inflates the row, gives its nested list a vertical LinearLayoutManager and a fresh
     * InvoiceGoodsAdapter, and stores that adapter on the holder for onBind to reuse.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoiceViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.module_salehelp_item_invoice, parent, false)
        val viewHolder = InvoiceViewHolder(itemView)
        val recycleViewGoods = viewHolder.findView(R.id.recycleView_goods) as RecyclerView
        recycleViewGoods.layoutManager = LinearLayoutManager(context)
        val goodsAdapter = InvoiceGoodsAdapter(context)
        recycleViewGoods.adapter = goodsAdapter
        viewHolder.goodsAdapter = goodsAdapter
        return viewHolder
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    class InvoiceViewHolder(itemView: View) : ViewHolder(itemView) {
        var goodsAdapter: InvoiceGoodsAdapter? = null
    }
}
