/*
 * Binds each feedback record into a row showing its category names, a status label, the submit
 * time and the text. A row can also show a horizontal strip of attached images and a reply
 * section. onCreateViewHolder gives every row its own FeedbackViewHolder, which holds a nested
 * RecyclerView and a FeedBackImagAdapter, so onBind only swaps that child adapter's data instead
 * of building adapters on each bind. Tapping an image in the strip opens an image preview route
 * through ARouter, passing the record's image URLs and the tapped index.
 */
package com.dalverix.salehelp.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalverix.library.framework.utils.EmptyUtil
import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder
import com.dalverix.salehelp.R
import com.dalverix.salehelp.ui.entity.SugDetailBean
import com.alibaba.android.arouter.launcher.ARouter

class FeedBackAdapter(private val context: Context) :
    BaseAdapter<SugDetailBean.DataBean.RecordsBean?>() {
    override fun onBind(holder: ViewHolder, position: Int) {
        val tvSuggest = holder.findView<TextView>(R.id.tv_suggest)
        val tvSuggestType = holder.findView<TextView>(R.id.tv_suggest_type)
        val tvSuggestStatus = holder.findView<TextView>(R.id.tv_suggest_status)
        val tvProblemTime = holder.findView<TextView>(R.id.tv_problem_time)
        val tvProblemContent = holder.findView<TextView>(R.id.tv_problem_content)
        val rlDispose = holder.findView<RelativeLayout>(R.id.rl_dispose)
        val tvDisposeTime = holder.findView<TextView>(R.id.tv_dispose_time)
        val tvDisposeContent = holder.findView<TextView>(R.id.tv_dispose_content)
        tvSuggest!!.text = data[position]!!.bname
        tvSuggestType!!.text = data[position]!!.qname
        // Statuses 1 and 2 share one label and 3 has its own; any other value leaves the text
        // blank.
        tvSuggestStatus!!.text = when (data[position]!!.status) {
            1 -> "处理中"
            2 -> "处理中"
            3 -> "已处理"
            else -> ""
        }
        tvProblemTime!!.text = data[position]!!.createTime
        tvProblemContent!!.text = data[position]!!.content
        val imgBeans = data[position]!!.img
        if (imgBeans != null && imgBeans.isNotEmpty()) {
            // onCreateViewHolder returns a FeedbackViewHolder, and this check gives access to its
            // nested list and child adapter.
            if (holder is FeedbackViewHolder) {
                holder.rvContent!!.visibility = View.VISIBLE
                holder.feedadapter!!.setData(imgBeans)
                holder.feedadapter!!.setOnItemClickListener { view: View?, positions: Int ->
                    val list = ArrayList<String>()
                    // Images whose imgUrl is null are skipped, so the preview receives only
                    // non-null URLs.
                    for (img in imgBeans) {
                        img.imgUrl?.let { list.add(it) }
                    }
                    ARouter.getInstance().build("/img/preview")
                        .withStringArrayList("image_data", list)
                        .withInt("image_current", positions)
                        .withTransition(R.anim.bottom_in, R.anim.anim_pop_out)
                        .navigation(context)
                }
            }
        } else {
            if (holder is FeedbackViewHolder) {
                // Hidden explicitly because a reused row may still show the strip from an earlier
                // record.
                holder.rvContent!!.visibility = View.GONE
            }
        }
        if (EmptyUtil.isEmpty(data[position]!!.feedback)) {
            rlDispose!!.visibility = View.GONE

        } else {
            // The reply section appears only when the record has feedback text and its status is
            // 3; if either is missing, it stays hidden.
            if (data[position]!!.status == 3) {
                rlDispose!!.visibility = View.VISIBLE
                tvDisposeTime!!.text = data[position]!!.updateTime
                tvDisposeContent!!.text = data[position]!!.feedback
            } else {
                rlDispose!!.visibility = View.GONE
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbackViewHolder {
        val holder = FeedbackViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.module_salehelp_item_feedback,
                parent, false
            )
        )
        // Horizontal, so attached images scroll sideways inside the row.
        holder.rvContent.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        var feedBackImagAdapter = FeedBackImagAdapter(context)
        holder.rvContent!!.adapter = feedBackImagAdapter
        // Kept on the holder so onBind reaches the same child adapter each time the row is reused.
        holder.feedadapter = feedBackImagAdapter
        return holder
    }

    /**
     * Looks up the nested image list once at creation; feedadapter is filled in by
     * onCreateViewHolder right after construction.
     */
    class FeedbackViewHolder(itemView: View) :
        ViewHolder(itemView) {
        val rvContent: RecyclerView
        var feedadapter: FeedBackImagAdapter? = null

        init {
            rvContent = findView<RecyclerView>(R.id.rv_content)!!
        }
    }


}
