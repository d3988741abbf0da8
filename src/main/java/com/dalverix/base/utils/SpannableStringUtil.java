/*
 * Resolves a string resource through StringUtils, which needs no activity, and colors or
 * click-spans its first occurrence in spannableString using indices taken from sourceStr.
 * UnunderlinedClickableSpan is an abstract click span whose underline depends on the current
 * product.
 */
package com.dalverix.base.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

import com.dalverix.library.datacenter.febase.utils.ACGAppProduct;
import com.blankj.utilcode.util.StringUtils;

public class SpannableStringUtil {

    public static void setClickSpan(String sourceStr, SpannableString spannableString, ClickableSpan clickableSpan, int spanStringRes) {
        String spanString = StringUtils.getString(spanStringRes);
        if (TextUtils.isEmpty(spanString))
            return;
        int spanStart = sourceStr.indexOf(spanString);
        if (spanStart != -1) {
            spannableString.setSpan(clickableSpan, spanStart, spanStart + spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    public static void setColorSpan(String sourceStr, SpannableString spannableString, int color, int spanStringRes) {
        String spanString = StringUtils.getString(spanStringRes);
        if (TextUtils.isEmpty(spanString))
            return;
        int spanStart = sourceStr.indexOf(spanString);
        if (spanStart != -1) {
            // A new ForegroundColorSpan is built on each call, so calling this twice on the same
            // text stacks two spans.
            spannableString.setSpan(new ForegroundColorSpan(color), spanStart, spanStart + spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    public static abstract class UnunderlinedClickableSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so ClickableSpan's default link color is skipped and the text
            // keeps its own color. The underline is drawn only when isOverseas() returns true.
            ds.setUnderlineText(ACGAppProduct.current().isOverseas());
        }
    }
}
