/*
 * Draws a vertical column of characters and scrolls it upward with a value animator until the last
 * character sits on the same baseline as the first. setTextPoint supplies the paint and cell size.
 * setText loads new characters and starts the roll. The first onDraw after setText computes the
 * scroll distance, and animation updates turn the animated fraction into a vertical offset. A
 * listener hears when each roll ends.
 */
package com.dalverix.integral.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.text.TextPaint
import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

class RollingTextView(context: Context) : View(context), ValueAnimator.AnimatorUpdateListener,
    Animator.AnimatorListener {

    var onRollingListener: OnRollingListener? = null
    private val duration = 500L
    private val textSpace = 5 //文字之间的间距
    private var drawTextData: List<Char>? =
        listOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9')  //滚动数据
    private lateinit var mTextPaint: TextPaint
    private val mRollAnimator: ValueAnimator = ValueAnimator.ofFloat(1f)
    private var mOffsetY: Float = 0.toFloat()
    /**
     * Total scroll distance. Zero means it is not yet known; setText clears it and the next onDraw
     * fills it in.
     */
    private var maxOffsetY: Float = 0.toFloat()
    private var rollTextCount = 0
    private var mTextWidth: Int = 0 //设置文字宽度
    private var mTextHeight: Int = 0 //设置文字高度
    /**
     * Set to the cell height. It serves as the first character's baseline and as the row pitch.
     */
    private var edgeDelta: Float = 0.toFloat()//偏移高度


    init {
        mRollAnimator.duration = 500
        mRollAnimator.interpolator = AccelerateDecelerateInterpolator()
        mRollAnimator.addUpdateListener(this)
        mRollAnimator.addListener(this)
        translationZ = 5f
        elevation = 10f

    }


    override fun onDraw(canvas: Canvas) {

        drawTextData?.let {
            // A lone character is drawn statically at the first baseline, with no scrolling; one
            // specific character is nudged toward the horizontal centre.
            if (it.size == 1) {
                val value = it[0]
                if (value == (0x2E).toChar()) {
                    canvas.drawText(
                        value.toString(),
                        0,
                        1,
                        mTextWidth / 2f - 3,
                        edgeDelta,
                        mTextPaint
                    )
                } else {
                    canvas.drawText(value.toString(), 0, 1, 0f, edgeDelta, mTextPaint)
                }

            } else {
                var i = 0
                it.forEach { value ->
                    val delta = (i + 1) * edgeDelta - mOffsetY + i * textSpace
                    if (i in 0 until it.size) {
                        canvas.drawText(charAsArray(value), 0, 1, 0f, delta, mTextPaint)
                        // Captured once, from the last row: 445 - 40 = 405. At full offset the
                        // last row lands at baseline 40.
                        if (maxOffsetY == 0f && i == it.size - 1) {
                            maxOffsetY = delta - edgeDelta
                        }
                    }
                    i++
                }

            }
        }


    }

    /**
     * Must run before the first draw because the paint is lateinit. The view is re-measured only
     * when the size changes.
     */
    fun setTextPoint(paint: TextPaint, width: Int, height: Int) {
        mTextPaint = paint
        if (width != mTextWidth || height != mTextHeight) {
            mTextWidth = width
            mTextHeight = height
            edgeDelta = height.toFloat()
            setTextMeasure()
        }
    }


    fun setText(drawText: List<Char>, delay: Long, animDuration: Long = this.duration) {
        Log.d(TAG, drawText.toString())
        // Both offsets are reset so the coming draw restarts from the top and recomputes the
        // scroll distance.
        mOffsetY = 0f
        maxOffsetY = 0f
        drawTextData = drawText
        rollTextCount = drawText.size
        invalidate()
        mRollAnimator.startDelay = delay
        mRollAnimator.duration = animDuration
        mRollAnimator.start()
    }

    /**
     * The measure specs are ignored; the size always comes from the cell size plus padding.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setTextMeasure()
    }

    private fun setTextMeasure() {
        setMeasuredDimension(mTextWidth + textSpace * 2, mTextHeight + textSpace)
    }


    /**
     * animation update 事件
     *
     * @param animation animation
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Frames that arrive before the first draw has measured the distance are skipped.
        if (maxOffsetY == 0f) return
        val currentValue = animation.animatedFraction
        val delta = maxOffsetY * currentValue
        if (mOffsetY != delta) {
            mOffsetY = delta
            invalidate()
        }
    }

    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // Also reached after destroy() cancels a running roll.
        onRollingListener?.onAnimFinish(this)
    }


    /**
     * 停止滚动动画
     */
    fun destroy() {
        mRollAnimator?.cancel()
    }

    interface OnRollingListener {
        fun onAnimFinish(view: RollingTextView)
    }

    companion object {
        const val TAG: String = "RollingTextView"

        private fun charAsArray(value: Char): CharArray {
            return CharArray(1) { value }
        }
    }
}
