/*
 * Shows each real-time search suggestion title and greys out the first occurrence of the current
 * keyword inside it. The keyword is set through setKeyWord, which does not refresh rows itself, so
 * the caller must redraw the list afterwards.
 */
package com.dalverix.salehelp.ui.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.dalverix.library.framework.utils.EmptyUtil
import com.dalverix.library.framework.widgets.recyclerview.BaseAdapter
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder
import com.dalverix.salehelp.R
import com.dalverix.salehelp.ui.entity.RealTimeSearchBean

/**
 * 匹配搜索列表
 */
class MatchSearchAdapter : BaseAdapter<RealTimeSearchBean.DataBean>() {
    /**
     * Empty by default. An empty keyword is contained in every title and gives a zero-length span
     * at index 0 that colours nothing.
     */
    private var mKeyWord: String = ""
    fun setKeyWord(keyWord: String) {
        mKeyWord = keyWord
    }

    override fun onBind(holder: ViewHolder, position: Int) {
        val keywordTxt = holder.itemView.findViewById<TextView>(R.id.tv_match_keyword)
        if (EmptyUtil.isEmpty(data[position])) {
            return
        }
        val keyword = data[position].title!!
        if (keyword.contains(mKeyWord)) {
            try {
                // Only the first match is styled; for example, title "apple pie" with keyword
                // "pie" colours indices 6 to 9. Any failure while building the span falls back to
                // plain text.
                val start = keyword.indexOf(mKeyWord)
                val spannable = SpannableString(keyword)
                spannable.setSpan(
                    ForegroundColorSpan(Color.parseColor("#999999")),
                    start,
                    start + mKeyWord.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                keywordTxt.text = spannable
            } catch (e: Exception) {
                e.printStackTrace()
                keywordTxt.text = keyword
            }
        } else {
            keywordTxt.text = keyword
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.module_salehelp_item_match_search, parent, false)
        )
    }
}
