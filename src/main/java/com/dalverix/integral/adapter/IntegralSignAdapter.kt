/*
 * Renders a strip of sign-in day cells by comparing each bean's dayNum with currentSignInDay,
 * which splits the cells into earlier days, the current day and later days. Each group gets its
 * own icon, connector-line background and day-label color. Only later days show the "+typeValue"
 * reward text. onBind reads currentSignInDay on every bind, so it must be set before rows are
 * bound.
 */
package com.dalverix.integral.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.dalverix.integral.R
import com.dalverix.integral.bean.SignedInBean
import com.dalverix.library.framework.widgets.recyclerview.BaseViewHolderAdapter
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder

class IntegralSignAdapter : BaseViewHolderAdapter<SignedInBean, IntegralSignAdapter.SignInViewHolder>() {

    /**
     * Starts at 0, so until it is assigned every bean with a positive dayNum renders as an
     * upcoming day; assigning it triggers no rebind here.
     */
    var currentSignInDay = 0


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SignInViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.lib_integral_item_signed_in_with_dialog,
            parent,
            false
        )
        return SignInViewHolder(view)
    }

    override fun onBind(holder: SignInViewHolder, position: Int) {
        val bean = data[position]
        // INVISIBLE rather than GONE keeps the line's space, so the last cell lines up with the
        // rest; with 7 items, positions 0–5 show the line and position 6 hides it.
        holder.viewLine.visibility = if (position != data.size - 1) View.VISIBLE else View.INVISIBLE
        val dayNum: String
        // Example with currentSignInDay = 3: days 1 and 2 take the first branch, day 3 the second,
        // and day 4 onward the third with its reward text.
        when {
            bean.dayNum < currentSignInDay -> {//之前的天数
                dayNum = "第" + bean.dayNum + "天"
                // Every branch sets visibility, icon, line and color explicitly because recycled
                // holders still carry whatever the previous position applied.
                holder.tvSignInNum.visibility = View.GONE
                holder.viewLine.setBackgroundResource(R.color.lib_integral_color_ebca92)
                holder.ivSignInIcon.setImageResource(
                    R.drawable.lib_integral_sign_in_with_dialog
                )
                holder.tvSignInDay.setTextColor(Color.parseColor("#BB9459"))
            }
            bean.dayNum == currentSignInDay -> {//今天
                holder.tvSignInNum.visibility = View.GONE
                holder.viewLine.setBackgroundResource(R.drawable.lib_integral_sign_in_dotted_line)
                holder.ivSignInIcon.setImageResource(
                    R.drawable.lib_integral_sign_in_with_dialog
                )
                holder.tvSignInDay.setTextColor(Color.parseColor("#BB9459"))
                dayNum = "今天"
            }
            else -> {
                holder.tvSignInNum.visibility = View.VISIBLE
                holder.tvSignInNum.text = "+" + bean.typeValue
                dayNum = "第" + bean.dayNum + "天"
                holder.viewLine.setBackgroundResource(R.drawable.lib_integral_sign_in_dotted_line)
                holder.ivSignInIcon.setImageResource(
                    R.drawable.lib_integral_sign_in_normal_with_dialog
                )
                holder.tvSignInDay.setTextColor(Color.BLACK)
            }
        }
        // Each branch assigns dayNum exactly once, so the val is definitely initialized here.
        holder.tvSignInDay.text = dayNum
    }

    /**
     * Looks up the four child views once per inflated row so onBind only writes to them.
     */
    class SignInViewHolder(view: View) : ViewHolder(view) {
        val ivSignInIcon: ImageView = findView(R.id.iv_item_sign_in)
        val tvSignInNum: TextView = findView(R.id.tv_item_sign_in_num)
        val tvSignInDay: TextView = findView(R.id.tv_item_sign_in_day)
        val viewLine: View = findView(R.id.view_item_line)

    }
}
