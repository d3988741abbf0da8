/*
 * Shows the sign-in day strip with the same past, today and future split on dayNum versus
 * currentSignInDay, plus a tappable pulsing overlay on today's cell. Every bind first resets the
 * overlay, then restarts it only for today's cell when isShowSignAnim is true. A tap on the
 * overlay calls the registered ISignClick. Because the overlay is GONE on every other cell, only
 * today's animated cell can deliver that tap.
 */
package com.dalverix.integral.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView

import com.dalverix.integral.R
import com.dalverix.integral.bean.SignedInBean
import com.dalverix.library.framework.widgets.recyclerview.BaseViewHolderAdapter
import com.dalverix.library.framework.widgets.recyclerview.ViewHolder

class SignedInAdapter : BaseViewHolderAdapter<SignedInBean, SignedInAdapter.SignInViewHolder>() {

    /**
     * Read on every bind; changing it does not rebind visible rows by itself.
     */
    var currentSignInDay = 0
    /**
     * Stays null until setSignClickCallback is called; taps before that are ignored by the safe
     * call.
     */
    private var mSignClick: ISignClick? = null
    /**
     * Consulted only inside onBind, so a change affects rows the next time they are bound.
     */
    private var isShowSignAnim = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SignInViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
                R.layout.lib_integral_item_signed_in,
                parent,
                false
        )
        return SignInViewHolder(view)
    }

    interface ISignClick {
        fun onSign()
    }

    fun setSignClickCallback(signClick: ISignClick) {
        this.mSignClick = signClick
    }


    public fun setIsShowSignAnim(isShowSignAnim: Boolean) {
        this.isShowSignAnim = isShowSignAnim
    }

    override fun onBind(holder: SignInViewHolder, position: Int) {
        // This local shadows the adapter's data property for the rest of the method; the right
        // side still reads the property because the local is not yet in scope.
        val data = data[position]
        val dayNum: String

        // Without this reset, a recycled holder that last showed today's cell would keep pulsing
        // and stay visible at another position.
        resetSignAnim(holder)
        // The listener is attached on every row, but a GONE view receives no touches, so it only
        // fires where addSignAnim made the overlay visible.
        holder.viewAnimation.setOnClickListener { v: View? ->
            mSignClick?.onSign()
        }
        if (data.dayNum < currentSignInDay) {//之前的天数
            dayNum = "第" + data.dayNum + "天"
            holder.tvSignInNum.visibility = View.GONE
            holder.viewLine.setBackgroundColor(Color.WHITE)
            holder.ivSignInIcon.setImageResource(R.drawable.lib_integral_signed_in)
            holder.tvSignInDay.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            holder.tvSignInDay.textSize = 9f
        } else if (data.dayNum == currentSignInDay) {//今天
            if (isShowSignAnim) {
                addSignAnim(holder)
            }
            holder.tvSignInNum.visibility = View.GONE
            holder.viewLine.setBackgroundResource(R.drawable.lib_integral_sign_in_dotted_line)
            holder.ivSignInIcon.setImageResource(R.drawable.lib_integral_signed_in)
            holder.tvSignInDay.textSize = 9f
            dayNum = "今天"
        } else {
            holder.tvSignInNum.visibility = View.VISIBLE
            holder.tvSignInNum.text = "+" + data.typeValue
            dayNum = "第" + data.dayNum + "天"
            holder.viewLine.setBackgroundResource(R.drawable.lib_integral_sign_in_dotted_line)
            holder.ivSignInIcon.setImageResource(R.drawable.lib_integral_icon_sign_in_normal)
            holder.tvSignInDay.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            holder.tvSignInDay.textSize = 9f
        }
        holder.tvSignInDay.text = dayNum

    }

    private fun addSignAnim(holder: SignInViewHolder) { // endless pulsing scale on today's item
        holder.viewAnimation.visibility = View.VISIBLE
        // Scales from 87% to 100% of size around the view's own center, since both pivots are 0.5
        // relative to self.
        val animation = ScaleAnimation(0.87f, 1.0f, 0.87f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        // With REVERSE, each 550 ms pass is followed by a shrink back, so one full pulse takes
        // 1100 ms and repeats until cleared.
        animation.duration = 550
        animation.repeatMode = Animation.REVERSE
        animation.repeatCount = Animation.INFINITE
        holder.viewAnimation.startAnimation(animation)
    }

    private fun resetSignAnim(holder: SignInViewHolder) {
        // clearAnimation is needed because an INFINITE animation never ends on its own.
        holder.viewAnimation.clearAnimation()
        holder.viewAnimation.visibility = View.GONE
    }

    /**
     * Caches the row's views, including the overlay that addSignAnim and resetSignAnim toggle.
     */
    class SignInViewHolder(view: View) : ViewHolder(view) {
        val ivSignInIcon: ImageView = findView(R.id.iv_item_sign_in)
        val tvSignInNum: TextView = findView(R.id.tv_item_sign_in_num)
        val tvSignInDay: TextView = findView(R.id.tv_item_sign_in_day)
        val viewLine: View = findView(R.id.view_item_line)
        val viewAnimation: View = findView(R.id.iv_item_sign_animation)
    }
}
