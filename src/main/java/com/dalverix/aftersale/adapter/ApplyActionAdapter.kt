/*
 * Shows one after-sale action button per ApplyActionBean. Each row's TextView is labelled from
 * buttonName, and a tap is forwarded to an optional listener along with the row position and bean.
 */
package com.dalverix.aftersale.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.dalverix.aftersale.R
import com.dalverix.aftersale.bean.ApplyActionBean
import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder

class ApplyActionAdapter : BaseAdapter<ApplyActionBean>() {
    /**
     * When null, taps are ignored, because the call in the click handler is null-safe.
     */
    var onItemChildClickListener: OnItemChildClickListener<ApplyActionBean>? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.module_aftersale_fragment_apply_item_action, parent, false)
        )
    }

    override fun onBind(holder: ViewHolder, position: Int) {
        val applyActionBean = data[position]
        val tvAction = holder.findView<TextView>(R.id.tv_item_action)
        tvAction.text = applyActionBean.buttonName
        // The position and bean are captured at bind time, so the listener receives the values
        // from the most recent bind of this row.
        tvAction.setOnClickListener {
            onItemChildClickListener?.onClick(it, position, applyActionBean)
        }
    }

}
