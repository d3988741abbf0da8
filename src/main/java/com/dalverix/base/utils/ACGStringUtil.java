/*
 * Finds a piece of text inside sourceStr and spans its first occurrence in spannableString, either
 * with a click span plus an underline or with a click span alone. String resources are resolved
 * through the top activity from ActivityUtils, and nothing happens when there is none. The indices
 * come from sourceStr, so sourceStr must hold the same text as spannableString for the spans to
 * land in the right place.
 */
package com.dalverix.base.utils;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;

import com.blankj.utilcode.util.ActivityUtils;

public class ACGStringUtil {

    public static void setClickSpanAndUnderLineSpan(String sourceStr, SpannableString spannableString, ClickableSpan clickableSpan, int spanStringRes) {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) return;
        String spanString = activity.getString(spanStringRes);
        if (TextUtils.isEmpty(spanString)) return;
        int spanStart = sourceStr.indexOf(spanString);
        if (spanStart != -1) {
            // SPAN_INCLUSIVE_EXCLUSIVE covers text later inserted at the start but not at the end.
            // For example, sourceStr "Read the Terms" with spanString "Terms" gives start 9 and
            // end 14.
            spannableString.setSpan(clickableSpan, spanStart, spanStart + spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new UnderlineSpan(), spanStart, spanStart + spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Resolves the resource and then hands it to the String overload, which does the empty check
     * and the span work.
     */
    public static void setClickSpan(String sourceStr, SpannableString spannableString, ClickableSpan clickableSpan, int spanStringRes) {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) return;
        String spanString = activity.getString(spanStringRes);
        setClickSpan(sourceStr, spannableString, clickableSpan, spanString);
    }

    public static void setClickSpan(String sourceStr, SpannableString spannableString, ClickableSpan clickableSpan, String spanString) {
        if (TextUtils.isEmpty(spanString)) return;
        // indexOf finds only the first match, so later repeats of the same text stay unspanned.
        int spanStart = sourceStr.indexOf(spanString);
        if (spanStart != -1) {
            spannableString.setSpan(clickableSpan, spanStart, spanStart + spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }
}
