/*
 * Shows each attached feedback image in a single fixed layout, loading its imgUrl through Glide.
 * Every row has the same type, and a shared request setting supplies a default drawable while
 * loading or when loading fails.
 */
package com.dalverix.salehelp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder
import com.dalverix.salehelp.R
import com.dalverix.salehelp.ui.entity.SugDetailBean
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class FeedBackImagAdapter(private val context: Context) :
    BaseAdapter<SugDetailBean.DataBean.RecordsBean.ImgBean?>() {
    /**
     * Built once in init and applied to every image load.
     */
    private val mOptions: RequestOptions

    override fun onBind(holder: ViewHolder, position: Int) {
        val ivComplaints = holder.findView<ImageView>(R.id.iv_feedback)
        // The record itself must be non-null, and its imgUrl is passed to Glide as is.
        Glide.with(context)
            .load(data[position]!!.imgUrl)
            .apply(mOptions)
            .into(ivComplaints!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(
            R.layout.module_salehelp_item_feedback_image,
            parent, false
        ))

    }


    //RequestOptions对象
    init {
        //预加载图片设置
        mOptions = RequestOptions()
            .error(R.drawable.icon_default_placeholder)
            .placeholder(R.drawable.icon_default_placeholder)
    }
}
