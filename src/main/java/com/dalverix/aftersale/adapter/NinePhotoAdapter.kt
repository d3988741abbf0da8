/*
 * Drives a photo picker grid of up to 8 picked photos plus one trailing add tile. getItemCount and
 * getItemViewType work together: while fewer than 8 photos are held, the count is one larger than
 * the data, and that extra last position gets view type 1, the add tile showing the running total.
 * Every other position is type 2, a photo with a delete button. Removing a photo is left to
 * whoever sets onItemChildClickListener.
 */
package com.dalverix.aftersale.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dalverix.aftersale.R
import com.dalverix.aftersale.bean.PhotoItem
import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder
import com.bumptech.glide.Glide
import java.util.ArrayList

/**
 * 将添加图片按钮和已选择的图片区别开，最多8张
 */
class NinePhotoAdapter(dataList: ArrayList<PhotoItem>) : BaseAdapter<PhotoItem>(dataList) {

    /**
     * Receives delete taps with the photo's position and item; nothing is removed from data here.
     */
    var onItemChildClickListener: OnItemChildClickListener<PhotoItem>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewItem: View = if (viewType == 1) {
            LayoutInflater.from(parent.context).inflate(R.layout.module_aftersale_adapter_pic_add, parent, false)
        } else {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.module_aftersale_adapter_pic_selector, parent, false)
        }
        return ViewHolder(viewItem)
    }

    override fun getItemCount(): Int {
        //如果已选择的数据已达最大数量，则不显示添加按钮
        return if (data.size < 8) {
            data.size + 1
        } else {
            8
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == data.size) {
            1
        } else {
            2
        }
    }

    override fun onBind(holder: ViewHolder, position: Int) {
        if (holder.itemViewType == 1) {
            val tvAdapterPicNum = holder.findView<TextView>(R.id.tv_adapter_pic_num)
            // Shows how many of the 8 slots are used, for example 3/8.
            tvAdapterPicNum.text = "${data.size}/8"
        } else {
            val photoItem = data[position]
            val ivAdapterPicContent = holder.findView<ImageView>(R.id.iv_adapter_pic_content)
            val ivAdapterPicDelete = holder.findView<ImageView>(R.id.iv_adapter_pic_delete)
            // A local path is preferred over the remote URL, so a freshly picked photo loads from
            // the device.
            val path = if (TextUtils.isEmpty(photoItem.localPath)) {
                photoItem.netUrl
            } else {
                photoItem.localPath
            }
            Glide.with(holder.itemView.context).asDrawable()
                .placeholder(R.color.module_aftersale_color_f5f5f5)
                .load(path).into(ivAdapterPicContent)
            ivAdapterPicDelete.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val clickPosition = position
                    // The bounds check guards against the list having shrunk between binding and
                    // the tap.
                    if (data == null || clickPosition < 0 || data.size <= clickPosition) {
                        return
                    }
                    onItemChildClickListener?.onClick(v, clickPosition, data[position])
                }

            })
        }
    }
}
