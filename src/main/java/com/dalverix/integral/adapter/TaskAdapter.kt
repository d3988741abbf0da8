/*
 * Binds task rows with a circular cover image, name, optional reward text, an optional rule marker
 * and a status button. The button's background, color and text are chosen from the status string.
 * Three child views forward clicks to one OnItemChildClickListener and pass the clicked view, so
 * the receiver tells them apart by that view. The name only forwards a click when msg is
 * non-empty, which is the same condition that shows the rule marker.
 */
package com.dalverix.integral.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.dalverix.integral.R
import com.dalverix.integral.bean.TaskResponse
import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

class TaskAdapter : BaseAdapter<TaskResponse.Entity>() {

    /**
     * Receives the tapped child view, the bound entity and the position captured at bind time.
     */
    interface OnItemChildClickListener {
        fun onItemClick(view: View?, data: TaskResponse.Entity, position: Int)
    }

    var onItemChildClickListener: OnItemChildClickListener? = null

    /**
     * Uses the plain ViewHolder, so onBind repeats its findView lookups on each bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(inflater.inflate(R.layout.lib_integral_item_task, parent, false))
    }

    override fun onBind(holder: ViewHolder, position: Int) {
        val itemCover = holder.findView<ImageView>(R.id.iv_item_task_cover)
        val itemTaskName = holder.findView<TextView>(R.id.tv_item_task_name)
        val itemTaskDesc = holder.findView<TextView>(R.id.tv_item_task_desc)
        val itemTaskStatus = holder.findView<TextView>(R.id.tv_item_task_status)
        val itemTaskRule = holder.findView<View>(R.id.tv_item_task_rule)
        val viewLine = holder.findView<View>(R.id.view_item_task_line)
        val isFinish = holder.findView<View>(R.id.iv_item_task_isFinish)
        val favorites = data[position]
        // Loading into itemCover through Glide replaces any earlier request on a recycled view,
        // and CircleCrop crops the image to a circle.
        Glide.with(itemCover).asDrawable().load(favorites.taskImg)
                .apply(RequestOptions.bitmapTransform(CircleCrop())).into(itemCover)
        itemTaskName.text = favorites.name
        // With 5 items, positions 0–3 show the divider and position 4 hides it while keeping its
        // space.
        viewLine.visibility = if (position < itemCount - 1) View.VISIBLE else View.INVISIBLE
        // This is an exact string match, so only "0.0" hides the reward; "0" or "0.00" would still
        // show, and "5.0" is placed between the fixed prefix and suffix.
        if (TextUtils.equals(favorites.num, "0.0")) {
            itemTaskDesc.visibility = View.GONE
        } else {
            itemTaskDesc.visibility = View.VISIBLE
            itemTaskDesc.text = "得" + favorites.num + "V积分"
        }
        // TextUtils.isEmpty treats null and "" alike, so either hides the rule marker.
        itemTaskRule.visibility = if (!TextUtils.isEmpty(favorites.msg)) View.VISIBLE else View.GONE
        // Only "1" shows the finished marker; "0" and "1" use fixed labels, and any other value,
        // including null, shows the entity's buttonInitMsg.
        when (favorites.status) {
            "0" -> {
                isFinish.visibility = View.INVISIBLE
                itemTaskStatus.setBackgroundResource(R.drawable.lib_integral_task_status_finish)
                itemTaskStatus.setTextColor(Color.BLACK)
                itemTaskStatus.text = "领取V积分"
            }
            "1" -> {
                isFinish.visibility = View.VISIBLE
                itemTaskStatus.setBackgroundResource(R.drawable.lib_integral_task_status_over)
                itemTaskStatus.setTextColor(Color.WHITE)
                itemTaskStatus.text = "已领取"
            }
            else -> {
                isFinish.visibility = View.INVISIBLE
                itemTaskStatus.setBackgroundResource(R.drawable.lib_integral_task_status_blank)
                itemTaskStatus.setTextColor(Color.WHITE)
                itemTaskStatus.text = favorites.buttonInitMsg
            }
        }
        // The lambdas capture favorites and position as they were at bind time and are replaced on
        // each rebind.
        itemTaskStatus.setOnClickListener { v ->
            if (onItemChildClickListener != null) {
                onItemChildClickListener?.onItemClick(v, favorites, position)
            }
        }
        // Uses the same msg test as the rule marker's visibility, so the name is clickable exactly
        // when the marker is shown.
        itemTaskName.setOnClickListener {
            if (!TextUtils.isEmpty(favorites.msg)) {
                if (onItemChildClickListener != null) {
                    onItemChildClickListener?.onItemClick(it, favorites, position)
                }
            }
        }
        // Only a non-empty msg makes this view visible, so in practice it only fires for rows that
        // have a msg.
        itemTaskRule.setOnClickListener { v ->
            if (onItemChildClickListener != null) {
                onItemChildClickListener?.onItemClick(v, favorites, position)
            }
        }


    }
}
