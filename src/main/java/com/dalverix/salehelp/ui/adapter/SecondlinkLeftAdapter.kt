/*
 * Left column of a two-level picker. It shows the list given to the constructor, paints the
 * selected row white with black text and the others light grey, and reports a newly selected
 * position through leftClick. Subclasses supply each row's text in onBindView. The selection is
 * kept in currentP, and every change redraws the whole list.
 */
package com.dalverix.salehelp.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder
import com.dalverix.salehelp.R

abstract class SecondlinkLeftAdapter<L>(
    private var context: Context,
    private var leftData: List<L>
) :
    BaseAdapter<String?>() {
    /**
     * Starts at 0, so the first row is highlighted before any tap, and only a tap on another row
     * changes it.
     */
    private var currentP = 0//默认选中项
    abstract fun onBindView(position: Int, leftData: L, textView: TextView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutId: Int = R.layout.module_salehelp_item_im_book_left
        val viewHolder = ViewHolder(
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        )
        return viewHolder
    }

    override fun onBind(holder: ViewHolder?, position: Int) {
        holder ?: return
        val viewHolder = holder
        // The position is read from the holder rather than the parameter; leftData is fixed at
        // construction, so item count and indexes refer to that one list.
        val p = viewHolder.bindingAdapterPosition
        val leftData = leftData[p]
        val textView = viewHolder.findView(R.id.tv_leftDate) as TextView
        onBindView(p, leftData, textView)
        if (currentP == p) {
            //选中项背景
            viewHolder.itemView
                .setBackgroundColor(context.resources.getColor(R.color.module_salehelp_white))
            textView.setTextColor(Color.parseColor("#000000"))
        } else {
            //其他项背景
            viewHolder.itemView
                .setBackgroundColor(context.resources.getColor(R.color.module_salehelp_text_f1f1f1))
            textView.setTextColor(Color.parseColor("#555555"))
        }

        viewHolder.itemView.setOnClickListener {
            //如果重复点击同一条，不进行刷新
            if (currentP != viewHolder.layoutPosition) {
                currentP = viewHolder.layoutPosition
                notifyDataSetChanged()
                leftClick?.leftClick(p)
            }
        }
    }

    override fun getItemCount(): Int {
        return leftData.size
    }

    var leftClick: SecondlinkLeftClick? = null

    interface SecondlinkLeftClick {
        fun leftClick(position: Int)
    }
}
