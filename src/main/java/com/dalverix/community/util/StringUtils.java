package com.dalverix.community.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * 功能描述：字符串工具类
 */

public class StringUtils {

    /**
     * 某段文字改变颜色
     *
     * @param content    文字
     * @param start      开始位置 start < end
     * @param end        结束位置
     * @param colorResId 文字颜色
     * @return
     */
    public static SpannableStringBuilder getSpannableStringBuilder(String content, int start, int end, int colorResId) {
        // Returns an empty builder, not the plain text, for a bad range. end may equal
        // the length, so a span can reach the last character.
        if (TextUtils.isEmpty(content) || start >= end || end > content.length()) {
            return new SpannableStringBuilder();
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // Pass a resolved colour int, since ForegroundColorSpan takes the colour itself.
        ForegroundColorSpan redSpan = new ForegroundColorSpan(colorResId);
        builder.setSpan(redSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 评论转换
     *
     * @param number 评论数,大于9999时转换为以W为单位(保留一位小数)
     * @return 转换后的评论数
     */
    public static String countFormat(int number) {
        // For example, 12345 gives "1.2W". The decimal is truncated, not rounded, so 19999 gives
        // "1.9W".
        if (number > 9999) {
            int num = number % 10000;
            StringBuilder numStr = new StringBuilder();
            numStr.append(number / 10000).append(".").append(num / 1000).append("W");
            return numStr.toString();
        } else {
            return number + "";
        }
    }

    public static String split(String str, int start, int end) {
        // Cuts [start, end) and appends "..." only when str is longer than end; otherwise str
        // comes back unchanged, null included.
        if (!TextUtils.isEmpty(str) && str.length() > end) {
            return str.substring(start, end) + "...";
        } else {
            return str;
        }
    }
}
