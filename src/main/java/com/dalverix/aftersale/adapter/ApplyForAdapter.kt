/*
 * Lists after-sale option rows, each showing the title and subtitle of an ApplyForItem. A divider
 * view is shown between rows and hidden under the last one.
 */
package com.dalverix.aftersale.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalverix.aftersale.R
import com.dalverix.aftersale.bean.ApplyForItem
import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder

class ApplyForAdapter : BaseAdapter<ApplyForItem>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.module_aftersale_item_apply_for, parent, false)
        )
    }

    override fun onBind(holder: ViewHolder, position: Int) {
        // Both branches are needed because holders are recycled. With itemCount 3, the row at
        // position 2 hides R.id.line and rows 0 and 1 show it. The lookup is null-safe, so a
        // layout without that view is skipped.
        if (holder.bindingAdapterPosition == itemCount - 1) {
            holder.itemView.findViewById<View>(R.id.line)?.visibility = View.GONE
        } else {
            holder.itemView.findViewById<View>(R.id.line)?.visibility = View.VISIBLE
        }
        // Reads by bindingAdapterPosition, like the divider check, rather than by the position
        // argument.
        val applyForItem = data[holder.bindingAdapterPosition]
        val tvName = holder.findView<TextView>(R.id.tv_after_sale_name)
        val tvDesc = holder.findView<TextView>(R.id.tv_after_sale_desc)
        tvName.text = applyForItem.title
        tvDesc.text=applyForItem.subtitle
    }

}
