/*
 * Builds, places and animates reward bubble views. createBubbleEntity inflates a hidden bubble
 * showing an amount and a name, and routes its clicks to the listener together with its
 * BubbleEntity. getBubbleViewLayoutParams places the bubble under tv_receive_all by slot,
 * showBubbleViewAnim fades it in and then either bobs it or clicks it itself, and addIntegralAnim
 * flies it into a target view while it shrinks and fades. All property animations go through
 * view.animate(), so each call's setListener replaces the listener that an earlier call set on the
 * same view.
 */
package com.dalverix.integral.util.bubble

import android.animation.Animator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dalverix.integral.R
import com.dalverix.integral.bean.BubbleEntity
import com.dalverix.integral.bean.IntegralBubbleResponse

class IntegralBubbleViewUtil {
    companion object {
        /**
         *  展示提示动画
         * autoRelease(自动领取，不再展示上下移动的动画)
         */
        fun showBubbleViewAnim(view: View?, autoRelease: Boolean = false, delay: Long = 0) {
            // A null view skips both the fade and the bob.
            if (view != null) {
                // Alpha is reset to 0 first, so the fade always runs from fully transparent.
                view.alpha = 0f
                view.visibility = View.VISIBLE
                // The 300 ms fade starts now; delay only postpones the bob below.
                view.animate().alpha(1f).setDuration(300)
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {

                        }

                        override fun onAnimationEnd(animation: Animator) {
                            if (autoRelease) {
                                // Once the bubble is fully shown it clicks itself, which runs the
                                // listener from createBubbleEntity, so onBubbleClick fires without
                                // a tap.
                                view.performClick()
                            }
                        }

                        override fun onAnimationCancel(animation: Animator) {

                        }

                        override fun onAnimationRepeat(animation: Animator) {

                        }
                    })
            }
            if (!autoRelease && view != null) {
                view.postDelayed({
                    // The view swings from 10 px above to 10 px below its place in 600 ms and
                    // back, endlessly. As a view Animation it leaves translationX/Y untouched, and
                    // addIntegralAnim sets those.
                    val translateAnimation =
                        TranslateAnimation(0f, 0f, -10f, 10f)
                    translateAnimation.repeatMode = Animation.REVERSE
                    translateAnimation.repeatCount = Animation.INFINITE
                    translateAnimation.duration = 600
                    translateAnimation.interpolator = AccelerateDecelerateInterpolator()
                    view.startAnimation(translateAnimation)
                }, delay)
            }
        }


        /**
         * 创建积分泡泡View Entity
         */
        fun createBubbleEntity(
            context: Context,
            data: IntegralBubbleResponse.Entity,
            onClick: OnIntegralBubbleClickListener?
        ): BubbleEntity {
            //泡泡View
            val bubbleView =
                LayoutInflater.from(context)
                    .inflate(
                        R.layout.lib_integral_content_integral_bubble,
                        null
                    )
            // Inflated without a parent, the view has no layout params until the caller adds it,
            // for example with those from getBubbleViewLayoutParams.
            val tvBubbleIntegral = bubbleView.findViewById<TextView>(R.id.tv_bubble_integral)
            val tvBubbleDesc = bubbleView.findViewById<TextView>(R.id.tv_bubble_desc)
            tvBubbleIntegral.text = numberFormat(data.num)
            tvBubbleDesc.text = data.name
            // Hidden until showBubbleViewAnim shows it.
            bubbleView.visibility = View.GONE
            //泡泡实体类
            val bubbleEntity = BubbleEntity(
                data,
                bubbleView
            )
            // The click passes the same entity the caller gets back; with a null listener a click
            // does nothing.
            bubbleView.setOnClickListener {
                onClick?.onBubbleClick(bubbleEntity)
            }
            return bubbleEntity
        }

        /**
         * 泡泡View位置设置
         */
        fun getBubbleViewLayoutParams(
            context: Context,
            index: Int,
            size: Int
        ): ConstraintLayout.LayoutParams {
            // Every bubble hangs below tv_receive_all with a dp_27 top margin. Size picks the row
            // pattern and index the slot: one bubble is centred, two sit at the edges inset dp_82,
            // otherwise left inset dp_46, centre, right inset dp_46.
            val layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.topMargin = context.resources.getDimensionPixelOffset(R.dimen.lib_integral_dp_27)
            when (size) {
                1 -> {
                    layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                    layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                    layoutParams.topToBottom = R.id.tv_receive_all
                }
                2 -> {
                    when (index) {
                        0 -> {
                            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                            layoutParams.topToBottom = R.id.tv_receive_all
                            layoutParams.leftMargin = context.resources.getDimensionPixelOffset(R.dimen.lib_integral_dp_82)
                        }
                        1 -> {
                            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                            layoutParams.topToBottom = R.id.tv_receive_all
                            layoutParams.rightMargin = context.resources.getDimensionPixelOffset(R.dimen.lib_integral_dp_82)
                        }
                        else -> {
                        }
                    }
                }
                else -> {
                    // This three-slot pattern is used for every size other than 1 and 2, including
                    // 0 and sizes above 3.
                    when (index) {
                        0 -> {
                            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                            layoutParams.topToBottom = R.id.tv_receive_all
                            layoutParams.leftMargin = context.resources.getDimensionPixelOffset(R.dimen.lib_integral_dp_46)
                        }
                        1 -> {
                            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                            layoutParams.topToBottom = R.id.tv_receive_all
                        }
                        2 -> {
                            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                            layoutParams.topToBottom = R.id.tv_receive_all
                            layoutParams.rightMargin = context.resources.getDimensionPixelOffset(R.dimen.lib_integral_dp_46)
                        }
                        else -> {
                        }
                    }
                }
            }
            // An index outside the pattern's slots, e.g. 2 when size is 2, returns params with
            // only the top margin and no constraints.
            return layoutParams
        }

        /**
         * 泡泡往计数View飞动画
         */
        fun addIntegralAnim(
            data: BubbleEntity,
            targetView: View,
            duration: Long = 500,
            delay: Long = 0,
            onIntegralAnim: OnIntegralBubbleAnimListener?
        ) {
            // Both flags are local, so each call keeps its own once-only state for the callbacks
            // below.
            var isAttachView = false
            // Set once onAnimEnd has been called for this run.
            var isAnimEnded = false
            //计算 view最终移动的位置
            val view = data.view
            // Distance between the two centres, taken from left/right/top/bottom, which are
            // relative to each view's parent, so it only lines up when both views share a parent.
            // For example, target 100..200 and bubble 300..400 give viewX = 150 - 350 = -200.
            val viewX = (targetView.right + targetView.left) / 2f - (view.right + view.left) / 2f
            val viewY =
                (targetView.bottom + targetView.top) / 2f - (view.bottom + view.top) / 2f
            // The translation is absolute, so the flight ends on the target centre whatever
            // translation the bubble had before.
            view.animate().setStartDelay(delay).translationX(viewX).translationY(viewY)
                .alpha(0f).scaleX(0.2f).scaleY(0.2f).setInterpolator(AccelerateDecelerateInterpolator())
                .setDuration(duration).setUpdateListener {
                    // Runs every frame; onResetBubble fires once, on the first frame at or past
                    // 30%.
                    if (isAttachView || it.animatedFraction < 0.3f) {
                        return@setUpdateListener
                    }
                    isAttachView = true
                    //监听动画进度, 动画到0.3时只回调一次
                    onIntegralAnim?.onResetBubble(data)
                }.setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    // A cancelled Animator calls onAnimationCancel and then onAnimationEnd, so the
                    // shared isAnimEnded flag limits onAnimEnd to one call per flight.
                    override fun onAnimationEnd(animation: Animator) {
                        //动画结束
                        if (isAnimEnded) return
                        isAnimEnded = true
                        onIntegralAnim?.onAnimEnd(data)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        //动画取消时同样按结束处理
                        if (isAnimEnded) return
                        isAnimEnded = true
                        onIntegralAnim?.onAnimEnd(data)
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                }).start()
        }

        /**
         * 数字格式化 0.00
         */
        private fun numberFormat(num: Float): String {
            // String.format uses the default locale: 3.456 gives 3.46, or 3,46 where the decimal
            // separator is a comma.
            val fmat = "%.2f"
            return String.format(fmat, num)
        }
    }
}
