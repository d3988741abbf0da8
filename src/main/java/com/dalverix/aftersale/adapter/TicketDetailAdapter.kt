/*
 * Renders a ticket's detail as a list of mixed rows whose layout is chosen by each TicketItem's
 * own type field. getItemViewType returns that field, and onCreateViewHolder and onBind apply the
 * same mapping. The three row kinds are a copyable text row, a three-column grid of proof images
 * handed to TicketDetailFileAdapter, and a plain title-and-content row. Every title goes through
 * setTitle, so the styling stays uniform.
 */
package com.dalverix.aftersale.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalverix.aftersale.R
import com.dalverix.aftersale.bean.TicketItem
import com.dalverix.library.framework.utils.CopyTextUtil
import com.dalverix.library.framework.widgets.font.ThinBoldSpan
import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder
import com.elbevik.widget.toast.VTNToast

class TicketDetailAdapter : BaseAdapter<TicketItem>() {

    override fun getItemViewType(position: Int): Int {
        // The item's type value is used directly as the view type, so it must match the constants
        // in the companion object.
        return data[position].type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            SN_TYPE -> {
                ViewHolder(
                    inflater.inflate(
                        R.layout.module_aftersale_item_apply_detail_sn,
                        parent,
                        false
                    )
                )
            }
            PROOF_TYPE -> {
                ViewHolder(
                    inflater.inflate(
                        R.layout.module_aftersale_item_apply_detail_proof,
                        parent,
                        false
                    )
                )
            }
            else -> {
                // Any type other than SN_TYPE or PROOF_TYPE, including NORMAL_TYPE, lands here, so
                // an unrecognised value still gets the plain layout instead of failing.
                ViewHolder(
                    inflater.inflate(
                        R.layout.module_aftersale_item_apply_detail_normal,
                        parent,
                        false
                    )
                )
            }
        }
    }

    override fun onBind(holder: ViewHolder, position: Int) {
        val item = data[position]
        when (getItemViewType(position)) {
            SN_TYPE -> {
                val tvTitle = holder.findView<TextView>(R.id.tv_item_detail_title)
                val tvContent = holder.findView<TextView>(R.id.tv_item_detail_content)
                val tvCopy = holder.findView<TextView>(R.id.tv_item_detail_sn_copy)
                setTitle(tvTitle, item.title)
                tvContent.text = item.content
                // Copies the full content text to the clipboard and confirms with a toast.
                tvCopy.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        CopyTextUtil.copy(item.content, v.context)
                        VTNToast.showToast("复制成功")
                    }
                })
            }
            PROOF_TYPE -> {
                val tvTitle = holder.findView<TextView>(R.id.tv_item_detail_title)
                setTitle(tvTitle, item.title)
                val recyclerView = holder.findView<RecyclerView>(R.id.recycler_item_detail_proof)
                // The layout manager and adapter are set anew on each bind, because the holder may
                // have been recycled from another proof row.
                recyclerView.layoutManager =
                    GridLayoutManager(recyclerView.context, 3)
                // A null files list leaves the inner adapter null, so the grid shows nothing.
                recyclerView.adapter = data[position].files?.let { TicketDetailFileAdapter(it) }
            }
            else -> {
                val tvTitle = holder.findView<TextView>(R.id.tv_item_detail_title)
                val tvContent = holder.findView<TextView>(R.id.tv_item_detail_content)
                setTitle(tvTitle, item.title)
                tvContent.text = item.content
            }
        }
    }

    private fun setTitle(textView: TextView, title: String) {
        // Replaces the plain title with a spannable built by ThinBoldSpan using a factor of 0.5f.
        val spanString = ThinBoldSpan.getSpanString(title, 0.5f)
        textView.text = spanString
    }

    companion object {
        /**
         * These values must match the type stored in each TicketItem.
         */
        const val NORMAL_TYPE = 1
        const val SN_TYPE = 2
        const val PROOF_TYPE = 3
    }

}
