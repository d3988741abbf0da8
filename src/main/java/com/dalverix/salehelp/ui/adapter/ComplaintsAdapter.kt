/*
 * Shows up to three picked images, followed by an add tile while there is still room. getItemCount
 * and getItemViewType together decide the slots: image rows map to the string list, and one extra
 * trailing slot holds the add tile until the list reaches three. onCreateViewHolder inflates one
 * layout per view type, and onBind either loads the image or writes the count. Removing an image
 * is left to whoever registers an IvCloseListener.
 */
package com.dalverix.salehelp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder
import com.dalverix.salehelp.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * <p>
 *     图片适配器，
 *     加号和图片
 * </p>
 */
class ComplaintsAdapter(
    private val context: Context,
    list: MutableList<String>
) : BaseAdapter<String>(list) {
    /**
     * Built once in init and reused for every image bind, with the same drawable shown while
     * loading and on failure.
     */
    private val mOptions: RequestOptions
    /**
     * Stays null until setOnIvCloseListener is called, and close taps are ignored until then.
     */
    private var ivCloseListener: IvCloseListener? = null

    override fun onBind(holder: ViewHolder, position: Int) {
        if (holder.itemViewType == ADDSTYLE) {
            val tvNum = holder.findView<TextView>(R.id.tv_num)
            // The add tile shows how many images are held out of the limit, so two images read
            // "2/3".
            tvNum!!.text = data.size.toString() + "/3"
        } else {
            val ivComplaints = holder.findView<ImageView>(R.id.iv_complaints)
            val ivClose = holder.findView<ImageView>(R.id.iv_close)
            // The click reports the position captured when this row was bound.
            ivClose!!.setOnClickListener(OnClickListener { v: View? ->
                if (ivCloseListener != null) {
                    ivCloseListener!!.onIvClose(position)
                }
            })
            Glide.with(context)
                .load(data[position])
                .apply(mOptions)
                .into(ivComplaints!!)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == IMAGESTYLE) {
            ViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.module_salehelp_item_complaints_image,
                    parent, false
                )
            )
        } else {
            ViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.module_salehelp_item_complaints_add,
                    parent, false
                )
            )
        }
    }

    //由于布局中可以有加号所存在，所以需要在集合大小的基础上加一个
    override fun getItemCount(): Int {
        // With two images this returns 3, two images plus the add tile. With three images it also
        // returns 3, and the add tile is gone.
        return if (data.size < MAX_IMG_VALUE) {
            data.size + 1
        } else data.size
    }

    override fun getItemViewType(position: Int): Int {
        if (data.size == 0)
            return ADDSTYLE
        return if (data.size == MAX_IMG_VALUE) {
            IMAGESTYLE
        } else {
            // Only the slot just past the last image is the add tile, for example position 2 when
            // two images are held.
            if (data.size == position) {
                ADDSTYLE
            } else {
                IMAGESTYLE
            }
        }
    }

    //设置移除监听
    fun setOnIvCloseListener(ivCloseListener: IvCloseListener) {
        this.ivCloseListener = ivCloseListener
    }

    //图片移除监听
    interface IvCloseListener {
        fun onIvClose(position: Int)
    }

    companion object {
        private const val IMAGESTYLE = 2
        private const val ADDSTYLE = 1
        private const val MAX_IMG_VALUE = 3
    }

    //RequestOptions对象
    init {
        //预加载图片设置
        mOptions = RequestOptions()
            .error(R.drawable.icon_default_placeholder)
            .placeholder(R.drawable.icon_default_placeholder)
    }
}
