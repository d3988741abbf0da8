/*
 * An EditText for prices that filters every edit. It allows only digits and a single decimal
 * point, at most two decimal places, no digit after a lone leading zero, and no value above a
 * configurable maximum. The constructor installs the filter, tries to load a bundled font, and
 * makes the field focusable by touch. setMaxValue changes the limit on that same filter instance,
 * so the new limit applies from the next keystroke.
 */
package com.dalverix.aftersale.view

import android.content.Context
import android.graphics.Typeface
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.EditText
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * 价格输入控件
 */
class PriceInputView : EditText {
    private val inputFilter = CashierInputFilter()

    constructor(context: Context) : this(context, null)
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        setFilters(arrayOf<InputFilter>(inputFilter))
        try {
            // A missing or unreadable font asset is only logged, and the default typeface stays.
            typeface = Typeface.createFromAsset(context.assets, "font/BROWN-REGULAR.OTF")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        isFocusable = true
        isFocusableInTouchMode = true
    }

    fun setMaxValue(maxValue: Float?) {
        // A null argument leaves the previous limit in place.
        if (maxValue != null) {
            inputFilter.maxValue = maxValue
        }
    }

    /**
     * 收银台键盘输入
     * -- 规则如下 --
     * 数值不能大于最大值
     * 小数部分，只能2位
     *
     */
    private class CashierInputFilter : InputFilter {
        /**
         * Upper limit checked against the whole text after each edit. Float.MAX_VALUE leaves the
         * value open.
         */
        var maxValue = Float.MAX_VALUE

        /**
         * Matches input made only of digits and dots, including the empty string.
         */
        val mPattern: Pattern = Pattern.compile("([0-9]|\\.)*")
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence {
            val sourceStr = source.toString()
            val destStr = dest.toString()
            // The text as it would read after the edit: the untouched prefix, then the new input,
            // then the untouched suffix.
            val resultStr = destStr.substring(0, dstart) + sourceStr + destStr.substring(dend)
            // An empty source is a deletion, and returning empty lets it through.
            if (TextUtils.isEmpty(sourceStr)) {
                return ""
            }
            val matcher: Matcher = mPattern.matcher(source)

            // 小数部分最多两位
            // 如果存在小数点
            if (destStr.contains(POINTER)) {
                if (!matcher.matches()) {
                    return ""
                } else {
                    // A second decimal point is refused.
                    if (POINTER == sourceStr) {
                        return ""
                    }
                }
                // 判断小数点后2位的数字的长度，不能大于2
                val index: Int = if (resultStr.contains(POINTER)) resultStr.length - resultStr.indexOf(POINTER) - 1 else 0
                if (index > POINTER_LENGTH) {
                    // Returning the span being replaced keeps the old text, so the edit is
                    // rejected.
                    return dest.subSequence(dstart, dend)
                }
            } else {
                //没有小数点
                if ("0" == destStr) {
                    if (sourceStr != POINTER) {
                        return ""
                    }
                }

                //匹配数字
                if (!matcher.matches()) {
                    return ""
                } else {
                    if (POINTER == sourceStr) {
                        // A point cannot start the text.
                        if (TextUtils.isEmpty(destStr)) {
                            return ""
                        }
                    }
                }
            }
            // Checks the text as it would be after the edit against the limit, e.g. max 100 with
            // "99" plus "9" gives 999 and is refused; text that is no number is refused too.
            val value = resultStr.toFloatOrNull() ?: return dest.subSequence(dstart, dend)
            return if (value > maxValue) dest.subSequence(dstart, dend) else sourceStr
        }
    }

    companion object {
        private const val POINTER = "."
        private const val POINTER_LENGTH = 2
    }
}
