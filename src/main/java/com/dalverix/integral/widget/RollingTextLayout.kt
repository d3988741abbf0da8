/*
 * Shows a number as a row of RollingTextView children, one per character, and animates each change
 * by handing every position a list of characters to roll through. setText right-aligns old and new
 * text, builds each list with findCharOrder and createRollList, then reuses or creates the
 * position's child and starts it. Children report back through onAnimFinish. One change runs at a
 * time: texts set meanwhile are queued and replayed in order once the last child finishes, which
 * is also when minus signs and vanished positions are added or removed.
 */
package com.dalverix.integral.widget

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.widget.LinearLayout

import androidx.core.util.valueIterator

import com.dalverix.integral.R
import com.blankj.utilcode.util.ColorUtils

import kotlin.math.max

class RollingTextLayout : LinearLayout, RollingTextView.OnRollingListener {
    companion object {
        /**
         * Marks a position that one of the two right-aligned strings lacks; a list ending in it
         * removes that position after its roll.
         */
        const val EMPTY = 0.toChar()
    }

    private var rollText = ""
    /**
     * Keys are positions in the right-aligned text; they shift when the text grows and are
     * renumbered from 0 after each roll.
     */
    private var rollTextViews =
        SparseArray<RollingTextView>() //记录需要滚动的textView, 滚动从highest -> lowest
    private var mRollViewCount = 0  //live rolling view count
    private var mAddMinusView: View? = null //需要新增-号时记录, 滚动中隐藏, 滚动完成后再显示
    private var mRemoveMinusView: View? = null //滚动完后删除View

    private val mTextPaint: TextPaint = TextPaint()
    private val mDecimalPaint: TextPaint = TextPaint()
    private val mRollTextPool: MutableList<RollingEntity> = mutableListOf()
    private var mTextHeight = 0
    private var mTextWidth = 0
    private var mDecimalTextWidth = 0

    //多位数时原始数字位更改时标志
    private var isChange = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = HORIZONTAL

        // mTextPaint draws digits before the decimal point, and mDecimalPaint draws the point and
        // everything after it.
        mTextPaint.textSize = resources.getDimensionPixelSize(R.dimen.lib_integral_text_40).toFloat()
        mTextPaint.color = ColorUtils.string2Int("#4D2D01")
        mTextPaint.isFakeBoldText = true
        mTextPaint.isAntiAlias = true
        mDecimalPaint.textSize = resources.getDimensionPixelSize(R.dimen.lib_integral_text_20).toFloat()
        mDecimalPaint.color = mTextPaint.color
        mDecimalPaint.isAntiAlias = true
        mDecimalPaint.isFakeBoldText = true
        try {
            val typefaceTime = Typeface.createFromAsset(context.assets, "font/BROWN-REGULAR.OTF")
            mTextPaint.typeface = typefaceTime
            mDecimalPaint.typeface = typefaceTime
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Measured once from '0'; both paints later share the large paint's height, and only the
        // widths differ.
        val bounds = Rect()
        val decimalPointBounds = Rect()
        mTextPaint.getTextBounds("0", 0, 1, bounds)
        mDecimalPaint.getTextBounds("0", 0, 1, decimalPointBounds)
        mTextHeight = bounds.height()
        mTextWidth = bounds.width()
        mDecimalTextWidth = decimalPointBounds.width()
    }

    fun setText(text: String, duration: Long = 0, isCreated: Boolean = false) {
        // A repeat of the last started text is dropped, even if other texts are queued.
        if (text == rollText) return

        //滚动未完成，加入缓存池
        if (mRollViewCount != 0) {
            mRollTextPool.add(RollingEntity(text, duration))
            return
        }

        //本次滚动位原始数据是否更改
        isChange = false

        val maxLen = max(rollText.length, text.length)
        mRollViewCount = maxLen
        mAddMinusView = null
        mRemoveMinusView = null
        // Growing text shifts old keys right so old digits stay right-aligned: '99' to '100' moves
        // keys 0, 1 to 1, 2, and position 0 gets a new child.
        if (maxLen > rollText.length) {
            val aInt = maxLen - rollText.length
            val arr = SparseArray<RollingTextView>()
            var i = 0
            val size = rollTextViews.size()
            while (i < size) {
                arr.put(rollTextViews.keyAt(i) + aInt, rollTextViews.valueAt(i))
                i++
            }
            rollTextViews = arr
        }
        // index passes each position's list size on to the next, so positions to the right roll at
        // least as many steps.
        var index = 0
        var hasDotPoint = false
        for (i in 0 until maxLen) {
            val charArr = findCharOrder(rollText, text, i, duration, isCreated, index)
            var view = if (rollTextViews.indexOfKey(i) >= 0) {
                rollTextViews[i]
            } else {
                val rollingTextView = RollingTextView(context)
                rollingTextView.onRollingListener = this
                rollTextViews.put(i, rollingTextView)
                rollingTextView
            }

            // Dropping the key now makes onAnimFinish remove this child when its roll ends.
            if (charArr.last() == EMPTY) {
                rollTextViews.remove(i)
            }

            // A vanishing minus gets no roll and so sends no onAnimFinish, hence the lowered
            // count; it is removed after the others finish.
            if (charArr.first() == '-' && charArr.last() == EMPTY) {
                mRemoveMinusView = view
                --mRollViewCount
                continue
            }

            if (charArr.last() == '.' || hasDotPoint) {
                hasDotPoint = true
                view?.setTextPoint(mDecimalPaint, mDecimalTextWidth, mTextHeight)
            } else {
                view?.setTextPoint(mTextPaint, mTextWidth, mTextHeight)
            }
            if (charArr.last() == '-') {
                mAddMinusView = view
                mAddMinusView?.visibility = View.INVISIBLE
            }

            if (view != null && view.parent == null) {
                // addView with an index past childCount throws, so such a child is appended
                // instead.
                if (i > childCount) {
                    addView(view, -1, generateDefaultLayoutParams())
                } else
                    addView(view, i, generateDefaultLayoutParams())
            }
            //记录本位滚动字符数, 供下一位使用
            index = charArr.size

            // The second argument is (maxLen - i) * 100, which for four positions gives 400, 300,
            // 200, 100 from left to right.
            if (duration != 0.toLong())
                view?.setText(charArr, (maxLen - i) * 100L, duration)
            else
                view?.setText(charArr, (maxLen - i) * 100L)
        }
        rollText = text
    }


    /**
     * Returns the characters a position passes, current first and target last; e.g. '7' to '2'
     * with index 0 gives 7, 8, 9, 0, 1, 2.
     */
    private fun findCharOrder(
        fromCharS: String,
        toCharS: String,
        position: Int,
        duration: Long = 0,
        isCreated: Boolean = false,
        index: Int
    ): List<Char> {
        // From '5' to '12' gives offsetFrom 1: position 0 pairs EMPTY with '1', and position 1
        // pairs '5' with '2'.
        val maxLen = max(fromCharS.length, toCharS.length)
        val offsetFrom = maxLen - fromCharS.length
        val offsetTo = maxLen - toCharS.length

        //匹配到原始数据最前面时 设置为空值
        var fromChar = if (position >= offsetFrom) fromCharS[position - offsetFrom] else EMPTY
        val toChar = if (position >= offsetTo) toCharS[position - offsetTo] else EMPTY

        //创建时直接展示目标字符
        if (isCreated) {
            return listOf(toChar)
        }

        //特殊处理
        return when {
            // A new leading 0 spins a full turn 1..9, 0, or more turns if index exceeds 10.
            fromChar.toInt() == 0 && toChar == '0' -> {
                mutableListOf<Char>(fromChar).apply {
                    this.addAll(createRollList('0', '0', index))
                }
            }

            toChar == '.' -> listOf(toChar)

            //特殊处理 -
            (fromChar == '-' || toChar == '-') -> {
                if (toChar.toInt() != fromChar.toInt() && fromChar.toInt() != 0) {
                    listOf(fromChar, toChar)
                } else {
                    listOf(toChar)
                }
            }

            //目标字符串位数较少, 该位滚动后移除
            toChar.toInt() == 0 -> {
                // A vanishing digit counts up to 0 and then ends EMPTY, e.g. 7, 8, 9, 0, EMPTY,
                // and it sets isChange.
                if (fromChar.toInt() in 48..58) {
                    isChange = true
                    mutableListOf<Char>(fromChar).apply {
                        //重新构造从当前位-变到0的字符
                        fromChar = fromChar.inc()
                        while (true) {
                            if (fromChar.toInt() == ':'.toInt()) {
                                fromChar = '0'
                            }
                            this.add(fromChar)

                            if (fromChar == '0') break
                            fromChar++
                        }
                        this.add(toChar)
                    }
                } else {
                    listOf(fromChar, toChar)
                }
            }

            //其他position位
            else -> {
                mutableListOf<Char>(fromChar).apply {
                    // Once any position to the left has changed, even an equal digit rolls: '19'
                    // to '29' spins the 9 through 0..9. Before that, an equal digit keeps a
                    // one-item list.
                    if (fromChar.toInt() != toChar.toInt() || isChange) {
                        //标志当前位不同开始改变时 整个数据需要重新赋值
                        isChange = true
                        val list = createRollList(fromChar, toChar, index)
                        if (list.isNotEmpty()) {
                            this.addAll(list)

                            //连续滚动两次
                            if (duration >= 3500 && this.size >= 9)
                                this.addAll(this)
                        } else {
                            this.add(toChar)
                        }
                    }
                }
            }
        }
    }


    /**
     * 根据from, to字符生成滚动列表
     * @param from 源字符
     * @param to 目标字符
     * @param index 上一位滚动过的数量
     */
    private fun createRollList(from: Char, to: Char, index: Int): List<Char> {
        // Code 0 counts as '1', so EMPTY to '1' with index 0 gives 2..9, 0, 1.
        var fromAscii = from.code
        if (fromAscii == 0) fromAscii = 49
        val rollList = mutableListOf<Char>()
        // Counting wraps from '9' to '0' and stops at the first match once the list holds index
        // items: '3' to '5' gives 4, 5 with index 0, but 4..9, 0..5 with index 5.
        if (fromAscii in 48..58) {
            while (true) {
                if (++fromAscii == 58) {
                    fromAscii = '0'.code
                }
                rollList.add(fromAscii.toChar())
                if (fromAscii.toChar() == to && rollList.size >= index) return rollList
            }
        }
        return rollList
    }

    override fun onAnimFinish(view: RollingTextView) {
        if (rollTextViews.indexOfValue(view) < 0) removeView(view)
        if (--mRollViewCount > 0) return

        mRollViewCount = 0
        mAddMinusView?.let {
            if (it.parent == null) addView(it, 0)
            it.clearAnimation()
            it.visibility = View.VISIBLE
        }
        mAddMinusView = null
        mRemoveMinusView?.let {
            removeView(it)
        }
        mRemoveMinusView = null

        // Removed positions leave gaps in the keys; valueIterator walks keys in order, so {1, 2,
        // 3} become {0, 1, 2}.
        val arr = SparseArray<RollingTextView>()
        //remove view后需重新建立新的数组
        var index = 0
        rollTextViews.valueIterator().forEach {
            arr.put(index, it)
            index++
        }
        rollTextViews = arr

        // The count is already 0, so the queued text starts now rather than being queued again.
        if (mRollTextPool.size > 0) {
            val poll = mRollTextPool.removeAt(0)
            setText(poll.text, poll.duration)
        }
    }

    /**
     * release resources
     */
    fun destroy() {
        var i = 0
        val size = rollTextViews.size()
        while (i < size) {
            rollTextViews.keyAt(i)
            rollTextViews.valueAt(i).destroy()
            i++
        }
    }

    private class RollingEntity(val text: String, val duration: Long)
}
