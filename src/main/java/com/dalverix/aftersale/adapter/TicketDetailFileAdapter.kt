/*
 * Displays a grid of image URLs and opens a preview through the router when one is tapped.
 */
package com.dalverix.aftersale.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.dalverix.aftersale.R
import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder
import com.dalverix.router.RouterHelper
import com.dalverix.router.provider.IPicPreViewProvider
import com.bumptech.glide.Glide

class TicketDetailFileAdapter(data: MutableList<String>) : BaseAdapter<String>(data) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.module_aftersale_item_ticket_detail_file, parent, false)
        )
    }

    override fun onBind(holder: ViewHolder, position: Int) {
        val ivContent = holder.findView<ImageView>(R.id.iv_item_ticket_file)
        // The placeholder colour resource fills the tile until Glide finishes loading the URL.
        Glide.with(holder.itemView.context).asDrawable()
            .placeholder(R.color.module_aftersale_color_f5f5f5)
            .load(data[position]).into(ivContent)
        ivContent.setOnClickListener {
            val context = it.context
            // A tap is ignored when the view has no context.
            if (context != null) {
                // The preview provider is looked up through RouterHelper and given the whole URL
                // list plus the tapped position, so it can start at that image. The two trailing
                // arguments are passed as null.
                RouterHelper.getInstance().findRouterServer(IPicPreViewProvider::class.java)
                    .showPicView(context, data, position, null, null)
            }
        }
    }
}
