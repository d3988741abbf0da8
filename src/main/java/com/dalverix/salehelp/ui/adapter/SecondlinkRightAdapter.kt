/*
 * Right column of a two-level picker. It shows a replaceable list, marks one selected row with a
 * check icon and bold text, and reports taps through rightClick with the position and item.
 * currentP holds the selection, with -1 meaning none. setRightData swaps the list and redraws,
 * while resetPosition only clears the selection, so calling it before setRightData makes the new
 * list start unselected.
 */
package com.dalverix.salehelp.ui.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder
import com.dalverix.salehelp.R

abstract class SecondlinkRightAdapter<T>(context: Context) : BaseAdapter<T>(context) {
    /**
     * setRightData may set this to null, which gives zero items and makes onBind return early.
     */
    private var rightData: List<T>? = ArrayList()
    private var currentP = -1//默认选中项
    abstract fun onBindView(position: Int, data: T, textView: TextView)
    fun setRightData(rightData: List<T>?) {
        this.rightData = rightData
        notifyDataSetChanged()
    }

    fun resetPosition() {
        // Does not redraw, so rows keep their old check mark until the next refresh.
        currentP = -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutId: Int = R.layout.module_salehelp_item_im_book_right
        return ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false))
    }

    override fun onBind(holder: ViewHolder?, position: Int) {
        holder ?: return
        val viewHolder = holder
        val textView = viewHolder.findView(R.id.tv_rightPeriod) as TextView
        val imageView = viewHolder.findView(R.id.img_checked) as ImageView
        val p = viewHolder.bindingAdapterPosition
        val rightData = rightData ?: return
        val data = rightData[p]
        onBindView(p, data, textView)

        //根据标识选中或者刷新
        if (currentP == p) {
            imageView.visibility = View.VISIBLE
            textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            // INVISIBLE, unlike GONE, keeps the icon's layout space in unselected rows.
            imageView.visibility = View.INVISIBLE
            textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }

        viewHolder.itemView.setOnClickListener {
            //如果重复点击同一条，不进行刷新
            if (currentP != p) {
                currentP = p
                notifyDataSetChanged()
                if (rightClick != null) {
                    rightClick!!.rightClick(p, data)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return if (rightData != null) rightData!!.size else 0
    }

    var rightClick: SecondlinkRightClick<T>? = null

    interface SecondlinkRightClick<T> {
        fun rightClick(position: Int, data: T)
    }
}
