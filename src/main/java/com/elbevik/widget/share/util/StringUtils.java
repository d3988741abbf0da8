package com.elbevik.widget.share.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public class StringUtils {

    /**
     * 根据坐标指定截取字符串，指定颜色
     *
     * @param source 原字符串
     * @param start 着色的起始坐标
     * @param end 着色的结束坐标
     * @param color 颜色
     */
    public static SpannableStringBuilder getSpannableStringBuilder(String source, int start, int end, int color) {
        if (TextUtils.isEmpty(source)) {
            return new SpannableStringBuilder();
        } else {
            // Any invalid range returns an empty builder, not the plain text. end may equal the
            // length, so a range can reach the last character.
            if (start >= end || end > source.length()) {
                return new SpannableStringBuilder();
            }
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(source);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 数字格式 大于9999 显示W
     */
    public static String countFormat(int count) {
        // Truncates instead of rounding. 12345 gives "1.2W" and 19999 gives "1.9W". Negative
        // values are returned unchanged.
        if (count > 9999) {
            int tenThousands = count / 10000;
            int thousands = count % 10000 / 1000;
            return tenThousands + "." + thousands + "W";
        }
        return count + "";
    }


    /**
     * @param str 原字符串
     * @param start 截取的起始坐标
     * @param end 截取的结束坐标
     * @return 返回截取之后的字符串
     */
    public static String split(String str,int start,int end){
        // Cuts and appends "..." only when the text is longer than end. Shorter or empty text is
        // returned unchanged.
        if (!TextUtils.isEmpty(str)&&str.length()>end){
            str=str.substring(start,end)+"...";
        }
        return str;
    }
}
